package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.users.api.SignRecordLoader;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.State;

/** The sign-in calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSignActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private UserSignActivity open(State.User u) {
        app();
        // android.text.format.Time reads Robolectric's clock; the grid's Calendar reads the real one
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        loggedIn(u);
        Intent intent = new Intent(app(), UserSignActivity.class).putExtra("ischeck", 0).putExtra("times", 6);
        return Robolectric.buildActivity(UserSignActivity.class, intent).setup().get();
    }

    private TextView day(UserSignActivity activity, int position) {
        return (TextView) activity.calendarAdapter.getView(position, null, null).findViewById(R.id.txtDayDateMB);
    }

    @Test
    public void signingInMarksTodayAndShowsTheDays() {
        final State.User u = stub.state().addUser("13800000001", "secret01");
        final UserSignActivity activity = open(u);
        activity.signTipView.performClick();
        await(() -> activity.checkedFlag == 1);
        assertTrue(stub.state().checkedInToday(u));
        assertEquals("1", activity.signCountView.getText().toString());
        assertEquals(1, activity.signRecords.size());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int todayCell = c.get(Calendar.DAY_OF_WEEK) - 1 + activity.today - 1;
        assertEquals(activity.getResources().getColor(R.color.white), day(activity, todayCell).getCurrentTextColor());
    }

    @Test
    public void lastMonthsCellsAreNotMarkedAsThisMonthsDays() {
        State.User u = stub.state().addUser("13800000001", "secret01");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        c.set(Calendar.DAY_OF_MONTH, 1);
        int leading = c.get(Calendar.DAY_OF_WEEK) - 1; // cells of last month before the 1st
        int monthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        SignRecordLoader loader = new SignRecordLoader(app());
        for (int d = 25; d <= monthDays; d++) {
            loader.insertRecord(u.phone, u.phone, year + "-" + month + "-" + d, year + "" + month);
        }
        UserSignActivity activity = open(u);
        int white = activity.getResources().getColor(R.color.white);
        int light = activity.getResources().getColor(R.color.channel_news_light_text_color);
        for (int i = 0; i < leading; i++) {
            assertEquals("cell " + i, light, day(activity, i).getCurrentTextColor());
        }
        // this month's signed days are marked
        assertEquals(white, day(activity, leading + 24).getCurrentTextColor());
        assertNotEquals(white, day(activity, leading + 23).getCurrentTextColor());
    }
}
