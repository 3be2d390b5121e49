package com.normelor.colourmedia.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.normelor.colourmedia.lbs.citydb.CityDbCopier;
import com.normelor.colourmedia.users.bean.UserCityBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The city database of the first run: CityDbCopier copies raw citys into the app's databases
 * folder, and CityDatabase's lookups answer from that copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityDatabaseTest {

    @Test
    public void firstRunCopyAnswersLookups() {
        Context ctx = RuntimeEnvironment.getApplication();
        new CityDbCopier(ctx).run();
        assertTrue(ctx.getDatabasePath("citys.db").isFile());

        CityDatabase db = new CityDatabase(ctx);
        assertEquals("南京", db.getCityNameById(3201));
        assertEquals("上海", db.getCityNameById(3101));
        UserCityBean city = db.findCityByName("苏州");
        assertEquals(3205, city.getCityId());
        assertEquals(0, city.getCityHot());
        assertNull(db.findCityByName("不存在"));
        List<String> hot = db.queryCityNamesByHot(1);
        assertEquals(8, hot.size());
        assertTrue(hot.contains("南京"));
        assertEquals(33, db.queryAllCities().size());
        // an unknown code falls back to the fixed name
        assertEquals("北京", db.getCityNameById(9999));
    }
}
