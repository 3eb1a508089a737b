/*
 * Runs with BaseApp as the application. It checks that the CommonLibApp singleton wraps that
 * application and shows error text as a toast, and that the search-history DAO stores entries,
 * deletes them by name and lists them newest first.
 */
package com.brisavio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.brisavio.bean.SearchHistoryBean;
import com.brisavio.bean.SearchHistoryBeanDao;
import com.brisavio.common.base.BaseApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CommonLibAppTest {

    @Test
    public void delegateOfTheApplicationToastsErrors() {
        assertSame(RuntimeEnvironment.getApplication(), CommonLibApp.getInstance().getApplicationContext());
        CommonLibApp.getInstance().ExceptionOut(BaseApp.getsInstance(), "网络异常");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchHistoryIsStoredQueriedByNameAndNewestFirst() {
        SearchHistoryBeanDao dao = BaseApp.getDaoInstant().getSearchHistoryBeanDao();
        dao.saveInTx(new SearchHistoryBean(null, "北京", "北京"), new SearchHistoryBean(null, "故宫", "故宫"));
        // Deleting 北京 and saving it again with a null id gives it a newer id than 故宫, so ordering
        // by id descending puts it first.
        dao.deleteInTx(dao.queryBuilder().where(SearchHistoryBeanDao.Properties.Name.eq("北京")).list());
        dao.saveInTx(new SearchHistoryBean(null, "北京", "北京"));

        List<SearchHistoryBean> history = dao.queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.Id).list();
        assertEquals(2, history.size());
        assertEquals("北京", history.get(0).getName());
        assertEquals("故宫", history.get(1).getValue());
    }
}
