package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvitationActivityTest {

	@Test
	public void showsTheCodeAndTheColouredTipAndSharesTheLinkWithTheCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PrefsUtils.putString(app, "user_invite_code", "K8Q2ZP");
		Intent start = new Intent(app, InvitationActivity.class).putExtra("invite", true);
		InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class, start).setup().get();

		assertEquals("K8Q2ZP", ((TextView) activity.findViewById(R.id.invite_code)).getText().toString());
		Spanned tip = (Spanned) ((TextView) activity.findViewById(R.id.tv_get_money)).getText();
		ForegroundColorSpan[] spans = tip.getSpans(0, tip.length(), ForegroundColorSpan.class);
		assertEquals(2, spans.length);
		assertEquals(12, tip.getSpanStart(spans[0]));
		assertEquals(16, tip.getSpanEnd(spans[0]));

		activity.findViewById(R.id.btn_invite).performClick();
		PopupWindow panel = shadowOf(app).getLatestPopupWindow();
		assertNotNull(panel);
		GridView platforms = (GridView) panel.getContentView().findViewById(R.id.gv_share_menu);
		// the third tile, SMS, hands the text to the SMS composer
		platforms.performItemClick(null, 2, 2);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());

		UMSocialService service = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
		Field entity = UMSocialService.class.getDeclaredField("entity");
		entity.setAccessible(true);
		String shared = ((SocializeEntity) entity.get(service)).content;
		assertTrue(shared, shared.endsWith("/invite/regist.php?invitepin=K8Q2ZP"));
		assertEquals(shared, sms.getStringExtra("sms_body"));
	}
}
