package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowCountActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		CryptAES.init();
	}

	private interface Condition {
		boolean holds();
	}

	private static void waitUntil(Condition c) throws InterruptedException {
		for (int i = 0; i < 1000 && !c.holds(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private FlowCountActivity open(String phone) {
		PrefsUtils.putString(app, "user_name", phone);
		return Robolectric.buildActivity(FlowCountActivity.class).setup().get();
	}

	private static String text(FlowCountActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsRemainingTodayTotalAndTheMonthsList() throws Exception {
		State st = stub.state();
		State.User user = st.addUser("13800000001", "secret01");
		LocalDate today = st.today();
		st.addFlow(user, today.minusMonths(1), 1536);
		st.addFlow(user, today.minusMonths(1), -300);
		st.addFlow(user, today, 50);
		st.addFlow(user, today, -12.5);

		final FlowCountActivity activity = open(user.phone);
		waitUntil(() -> text(activity, R.id.tv_surplus).length() > 0 && text(activity, R.id.tv_used_today).length() > 0);

		assertEquals("1.2", text(activity, R.id.tv_surplus));
		assertEquals("GB", text(activity, R.id.tv_surplus_end));
		assertEquals("12.5M", text(activity, R.id.tv_used_today));
		assertEquals("312.5M", text(activity, R.id.tv_used_total));
		ListView list = (ListView) activity.findViewById(R.id.flow_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(today.toString(), ((TextView) row.findViewById(R.id.tv_flow_time)).getText().toString());
		assertEquals("50.0M", ((TextView) row.findViewById(R.id.tv_flow_num)).getText().toString());
		assertEquals("-12.5M", ((TextView) row.findViewById(R.id.tv_flow_used)).getText().toString());
	}

	@Test
	public void newUserHasNoFlowUsed() throws Exception {
		final FlowCountActivity activity = open(stub.state().addUser("13800000002", "secret02").phone);
		waitUntil(() -> activity.findViewById(R.id.tv_no_flowused).getVisibility() == View.VISIBLE
				&& text(activity, R.id.tv_surplus).length() > 0);

		assertEquals("0.0", text(activity, R.id.tv_surplus));
		assertEquals("0.0M", text(activity, R.id.tv_used_total));
		assertEquals(View.GONE, activity.findViewById(R.id.flow_list).getVisibility());
	}

	@Test
	public void unknownUserGetsTheNoFlowHint() throws Exception {
		final FlowCountActivity activity = open("13899999999");
		waitUntil(() -> activity.findViewById(R.id.tv_no_flowused).getVisibility() == View.VISIBLE
				&& stub.server().log().toString().split("acapi.php").length >= 3);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_flowused).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.flow_list).getVisibility());
		assertEquals("", text(activity, R.id.tv_surplus));
	}
}
