/*
 * Date and time helpers. They convert between millisecond timestamps, yyyy-MM-dd strings and
 * Calendar fields, and build Chinese label lists for repeat frequency, weekdays, hours, minutes,
 * months and days. Many methods catch a parse failure, print the trace and return a fallback such
 * as 0, -1, an empty string or false. Three shared formatters serve changeLongToYearMonthDayFormat
 * and changeLongTimeToString, and the other methods create a fresh SimpleDateFormat per call. All
 * formatting uses the default time zone.
 */
package com.brisavio.common.baseUtils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {

    private DateUtils() {
    }

    private static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    @SuppressLint({"SimpleDateFormat", "UseValueOf"})
    public static int getWeekByTmp(String longDate) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 这个是你要转成后的时间的格式
        int week = 0;
        try {
            Long l = new Long(longDate);
            String date = sdf.format(new Date(l));
            week = getWeekOfYear(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }


    @SuppressLint("SimpleDateFormat")
    public static int getWeekOfYear(String day) {
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        int week = 0;
        try {
            c.setTime(sdfm.parse(day));
            week = c.get(Calendar.WEEK_OF_YEAR);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }
    //重复频率
    public static List<String> getPinlv() {
        List<String> pinList = new ArrayList<>();
        pinList.add("不重复");
        pinList.add("每天");
        pinList.add("每周");
        pinList.add("每月");
        return pinList;
    }

    /**
     * Ordered Sunday first: index 0 is 周日 and 6 is 周六.
     */
    public static List<String> getWeekDay() {
        List<String> weekDayList = new ArrayList<>();
        weekDayList.add("周日");
        weekDayList.add("周一");
        weekDayList.add("周二");
        weekDayList.add("周三");
        weekDayList.add("周四");
        weekDayList.add("周五");
        weekDayList.add("周六");
        return weekDayList;
    }
       /**
        * A negative index gives an empty string, while 7 or more throws IndexOutOfBoundsException.
        */
       public static String getWeekDay(int indx) {

        if(indx > -1){
                 return getWeekDay().get(indx);
        }

           return "";
    }

    /**
     * Labels run from 00:00:00 to 23:00:00, and single-digit hours get a leading zero, so 5
     * becomes 05:00:00.
     */
    public static List<String> getHour() {
        List<String> hourList = new ArrayList<>();

        for (int i = 0; i < 24; i++) {

            if(i<10){
                hourList.add("0"+i+":00:00");
            }else {
                hourList.add(i + ":00:00");
            }

        }

        return hourList;
    }

    /**
     * Sixty labels, 00分 to 59分, padded like getHour.
     */
    public static List<String> getMinute() {
        List<String> minuteList = new ArrayList<>();

        for (int i = 0; i < 60; i++) {
            if(i<10){
                minuteList.add("0"+i+"分");
            }else {
                minuteList.add(i + "分");
            }

        }

        return minuteList;
    }
    public static List<String> getMonth() {
        List<String> monthList = new ArrayList<>();

        for (int i = 1; i < 13; i++) {

            monthList.add(i + "月");
        }

        return monthList;
    }
    /**
     * Produces 1日 through 30日; i is offset by one so that the first label is 1.
     */
    public static List<String> getMonthDay() {
        List<String> dayList = new ArrayList<>();

        for (int i = 0; i < 30; i++) {

            dayList.add((i+1) + "日");
        }

        return dayList;
    }

    /**
     * Returns the last index in getPinlv whose text equals str. Empty or null input is treated as
     * 每周 and gives 2, and text not in the list gives 0, the same as 不重复.
     */
    public static int getPinlvIndx(String str){
        if(TextUtils.isEmpty(str)){
            str = "每周";
        }

        int tmp = 0 ;
        for(int i = 0;i<getPinlv().size();i++){
            if(str.equals(getPinlv().get(i))){
                tmp = i ;
            }
        }

        return tmp;
    }

    /**
     * Reads only the first two characters as the hour, so "08:30" gives 8. The deprecated Date
     * constructor counts years from 1900, so the result is that hour on a fixed day around 1900 in
     * local time, not today. Shorter or non-numeric input throws.
     */
    public static long getcuDate(String str){

        String hore = str.substring(0,2);
        Date now = new Date(0, 0, 0, Integer.valueOf(hore), 0);

        return now.getTime();
    }


    /**
     * Parses times as epoch milliseconds, and null, empty or 0 give an empty string. Non-numeric
     * text throws NumberFormatException, and the pattern's trailing space carries into the output.
     */
    public static String dateChangeYY(String times) {
        if (times != null && !times.equals("")) {

            Long mLdate = Long.valueOf(times);
            if (mLdate != null && mLdate != 0) {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");

                Calendar mCal = Calendar.getInstance();
                mCal.setTimeInMillis(mLdate);
                return formatter.format(mCal.getTime());
            }
        }

        return "";
    }

    /**
     * 年-月-日
     * @param times
     * @return
     */
    public static String dateChangeYMD(String times) {
        // Parsing then formatting again normalises the input, e.g. "2020-1-5" gives "2020-01-05".
        if (times != null && !times.equals("")) {

           DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            Date date1;

            try {
                date1 = formatter.parse(times);

                return formatter.format(date1);

            } catch (ParseException e) {

                e.printStackTrace();
            }


        }

        return "";
    }

    /**
     * Returns only the local hour of day with 时 appended and no padding, so 9 AM gives 9时.
     */
    public static String dateChange(long time) {

        Calendar instance = Calendar.getInstance();

        instance.setTime (new Date(time));

        int hour=instance.get (Calendar.HOUR_OF_DAY);  //获取小时
        return  hour+"时";
    }

    /**
     * format(Object) accepts the long because DateFormat formats Number values as milliseconds;
     * the two dateChangeLongAll methods rely on the same behaviour.
     */
    public static String dateChangeLong(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(time);
    }


    /**
     * Returns midnight local time of the parsed day in milliseconds, or -1 when dateStr is null or
     * unparseable.
     */
    public static long formatDate(String dateStr) {
        Date d = null;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            d = copyDate(sf.parse(dateStr));
        } catch (Exception e) {

        }
        return (d == null) ? -1 : d.getTime();
    }


    /**
     * A null date makes format throw, and the catch turns that into an empty string.
     */
    public static String formatDateToString(Date dateStr) {
        String temp ="";
        try {

            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            temp = sf.format(dateStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
    private static Date copyDate(Date date) {
        return new Date(date.getTime());
    }

    public static String getNowTime(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sf.format(date);
    }
    public static String getNowTimeNoDate(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        return sf.format(date);
    }

    public static String getNowTimeNoDateNOYear(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        return sf.format(date);
    }

    /**
     * Formats to yyyy-MM-dd HH:mm:ss in local time.
     */
    public static String getTimeString(long dat){
        Date date = new Date(dat);

        GregorianCalendar gc=new GregorianCalendar();
        gc.setTime(date);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        StringBuilder sb    =   new StringBuilder();

        sb.append((format.format(gc.getTime())));

        return sb.toString();
    }


    /**
     *  startTime 是否  大于endString
     * @param startTime
     * @param endString
     * @return
     */
    public static boolean bettleTime(String startTime,String endString){

        boolean isRuslt =     false;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        try{
            Date start = df.parse(startTime);
            Date end   =  df.parse(endString);
            if(start.getTime() > end.getTime()){
                   isRuslt =    true;
            }else{
                isRuslt = false;
            }
        }catch(ParseException e){
            e.printStackTrace();
        }

        return isRuslt;

    }

    public static String changeLongToYearMonthDayFormat(long millis){
        return yearMonthDayFormat.format(new Date(millis));
    }
    /**
     * Labels a past time against now. An earlier year gives yyyy-MM-dd, and an earlier month or a
     * day two or more back gives MM-dd. Exactly one day back gives 昨天 plus MM-dd, and a time
     * earlier today gives HH:mm. On the 1st, yesterday falls in the earlier-month branch, because
     * days are compared by day-of-month only.
     */
    public static String changeLongTimeToString(long time){
        Date timeDate = new Date(time);

        Calendar calendar= Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay= calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(timeDate);
        int timeYear = calendar.get(Calendar.YEAR);
        int timeMonth = calendar.get(Calendar.MONTH);
        int timeDay= calendar.get(Calendar.DAY_OF_MONTH);

        if (timeYear < currentYear) {
            return yearMonthDayFormat.format(timeDate);
        } else {
            if (timeMonth < currentMonth) {
                return monthDayFormat.format(timeDate);
            } else {
                if (timeDay < currentDay - 1) {
                    return monthDayFormat.format(timeDate);
                } else if (timeDay == currentDay - 1) {
                    return "昨天 " + monthDayFormat.format(timeDate);
                } else {
                    return hourMinuteFormat.format(timeDate);
                }
            }
        }
    }

    public static String dateChangeLongAll(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        return formatter.format(time);
    }
    public static String dateChangeLongAllWithY(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }


}
