/*
 * Tests DateUtils helpers: frequency and weekday lookups, the padded lists behind the time
 * pickers, date parsing and comparison, and timestamps formatted relative to today. Several tests
 * build their times from the current clock. They skip a check when crossing a month or year
 * boundary would change the expected answer.
 */
package com.brisavio.common.baseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void frequencyIndexDefaultsToWeeklyAndUnknownToZero() {
        // Empty text gives 2, "每天" gives 1, and any text not recognised gives 0.
        assertEquals(2, DateUtils.getPinlvIndx(""));
        assertEquals(1, DateUtils.getPinlvIndx("每天"));
        assertEquals(0, DateUtils.getPinlvIndx("每年"));
    }

    @Test
    public void weekDayByIndexWithNegativeEmpty() {
        assertEquals("周日", DateUtils.getWeekDay(0));
        assertEquals("周六", DateUtils.getWeekDay(6));
        // A negative index gives an empty string, while 7 runs past the list and throws, as the
        // next test shows.
        assertEquals("", DateUtils.getWeekDay(-1));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void weekDayPastSaturdayThrows() {
        DateUtils.getWeekDay(7);
    }

    @Test
    public void pickerListsArePaddedAndBounded() {
        assertEquals("00:00:00", DateUtils.getHour().get(0));
        assertEquals("23:00:00", DateUtils.getHour().get(23));
        assertEquals("09分", DateUtils.getMinute().get(9));
        // The month-day list holds 30 entries.
        assertEquals(30, DateUtils.getMonthDay().size());
        assertEquals("12月", DateUtils.getMonth().get(11));
    }

    @Test
    public void datesParseNormaliseAndCompare() {
        // "2020-1-5" comes back zero-padded, while unparsable input gives "" here and -1 from
        // formatDate.
        assertEquals("2020-01-05", DateUtils.dateChangeYMD("2020-1-5"));
        assertEquals("", DateUtils.dateChangeYMD("not a date"));
        assertEquals("", DateUtils.dateChangeYY("0"));
        assertEquals(-1, DateUtils.formatDate("bad"));
        // bettleTime is true only when the first date is strictly later; equal dates give false.
        assertTrue(DateUtils.bettleTime("2020-02-01", "2020-01-31"));
        assertFalse(DateUtils.bettleTime("2020-01-31", "2020-01-31"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateUtils.getcuDate("09:30"));
        assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void longTimeShowsYearMonthYesterdayOrTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        // A time more than a year back is shown in the full year-month-day form.
        assertEquals(DateUtils.changeLongToYearMonthDayFormat(c.getTimeInMillis()),
                DateUtils.changeLongTimeToString(c.getTimeInMillis()));
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 5);
        assertEquals("00:05", DateUtils.changeLongTimeToString(now.getTimeInMillis()));
        // Runs only from the second day of the month on, so that the day before stays in the same
        // month.
        if (now.get(Calendar.DAY_OF_MONTH) > 1) {
            now.add(Calendar.DAY_OF_MONTH, -1);
            assertTrue(DateUtils.changeLongTimeToString(now.getTimeInMillis()).startsWith("昨天 "));
        }
    }

    @Test
    public void timestampsGiveDateWithTrailingSpaceAndDayTime() {
        // GregorianCalendar months start at 0, so this is 2020-01-05 13:05 in local time.
        long time = new GregorianCalendar(2020, 0, 5, 13, 5).getTimeInMillis();
        // The timestamp is passed as millisecond text, and the result keeps a trailing space after
        // the date.
        assertEquals("2020-01-05 ", DateUtils.dateChangeYY(String.valueOf(time)));
        assertEquals("2020-01-05 13:05:00", DateUtils.getTimeString(time));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericTimestampThrows() {
        DateUtils.dateChangeYY("abc");
    }

    @Test
    public void twoDaysBackShowsMonthDay() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.add(Calendar.DAY_OF_MONTH, -2);
        // Skipped when two days back falls in the previous year.
        if (c.get(Calendar.YEAR) == year) {
            assertEquals(new SimpleDateFormat("MM-dd").format(c.getTime()), DateUtils.changeLongTimeToString(c.getTimeInMillis()));
        }
    }
}
