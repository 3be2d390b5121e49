package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.sort.SortModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Crypt;
import stubserver.State;

/** The city picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAddressAcitvityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Before
    public void cities() {
        SQLiteDatabase db = app().openOrCreateDatabase("citys.db", 0, null);
        db.execSQL("create table citys(_id integer primary key autoincrement, city_name text, city_id integer,"
                + " city_hot integer)");
        Object[][] rows = { { "北京", 1101, 1 }, { "上海", 3101, 0 }, { "南京", 3201, 1 }, { "广州", 4401, 0 } };
        for (Object[] r : rows) {
            db.execSQL("insert into citys(city_name, city_id, city_hot) values (?, ?, ?)", r);
        }
        db.close();
    }

    private UserAddressAcitvity open(int type) {
        Intent intent = new Intent(app(), UserAddressAcitvity.class).putExtra("type", type).putExtra("nick", "Ann")
                .putExtra("gender", 2).putExtra("email", "ann@mail.example").putExtra("intro", "hi");
        return Robolectric.buildActivity(UserAddressAcitvity.class, intent).setup().get();
    }

    private int position(UserAddressAcitvity activity, String letter, String name) {
        for (int i = 0; i < activity.cityItems.size(); i++) {
            SortModel m = activity.cityItems.get(i);
            if (m.getSortLetters().equals(letter) && m.getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed under " + letter);
    }

    @Test
    public void hotCitiesComeFirstThenByLetter() {
        UserAddressAcitvity activity = open(0);
        assertEquals(6, activity.cityItems.size());
        assertEquals("@", activity.cityItems.get(0).getSortLetters());
        assertEquals("@", activity.cityItems.get(1).getSortLetters());
        assertTrue(position(activity, "B", "北京") < position(activity, "G", "广州"));
        assertTrue(position(activity, "N", "南京") < position(activity, "S", "上海"));
    }

    @Test
    public void typeZeroSavesTheCityLocally() {
        UserAddressAcitvity activity = open(0);
        int p = position(activity, "S", "上海");
        activity.cityListView.performItemClick(null, p, p);
        assertTrue(activity.isFinishing());
        assertEquals(3101, prefs().getInt("location_city", 0));
        assertEquals("上海", prefs().getString("user_address", null));
    }

    @Test
    public void typeOneSendsTheCityAndKeepsTheBirthday() {
        final State.User u = stub.state().addUser("13800000001", "secret01");
        u.birth = "1990-1-5";
        loggedIn(u);
        prefs().edit().putString("user_birth", "1990-1-5").commit();
        final UserAddressAcitvity activity = open(1);
        int p = position(activity, "S", "上海");
        activity.cityListView.performItemClick(null, p, p);
        await(activity::isFinishing);
        assertEquals(3101, u.city);
        assertEquals("1990-1-5", u.birth);
        assertEquals(3101, prefs().getInt("location_city", 0));
        assertEquals("上海", prefs().getString("user_address", null));
    }

    @Test
    public void theCityChangeSendsTheStoredBirthdayNotNull() {
        State.User u = stub.state().addUser("13800000001", "secret01");
        loggedIn(u);
        prefs().edit().putString("user_birth", "1990-1-5").commit();
        UserAddressAcitvity activity = open(1);
        final Request<?>[] sent = new Request<?>[1];
        activity.requestQueue = new RequestQueue(new NoCache(), null) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                if (sent[0] == null) {
                    sent[0] = request;
                }
                return request;
            }
        };
        int p = position(activity, "S", "上海");
        activity.cityListView.performItemClick(null, p, p);
        String plain = Crypt.decrypt(Uri.parse(sent[0].getUrl()).getQueryParameter("q"));
        assertTrue(plain, plain.contains("&birth=1990-1-5&"));
        assertTrue(plain, plain.contains("&city=3101&"));
    }

    @Test
    public void hotCitiesKeepTheirDatabaseOrder() {
        UserAddressAcitvity activity = open(0);
        assertEquals("北京", activity.cityItems.get(0).getName());
        assertEquals("南京", activity.cityItems.get(1).getName());
    }
}
