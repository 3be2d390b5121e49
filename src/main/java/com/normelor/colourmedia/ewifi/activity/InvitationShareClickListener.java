/*
 * Builds and launches a share of the user's invite when clicked: a formatted invitation text, a
 * fixed share body from resources and a registration link that carries the invite code. All of
 * these go to the ShareHelper singleton, which then shares from the clicked view.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.res.Resources;
import android.view.View;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.users.api.UserManager;

class InvitationShareClickListener implements View.OnClickListener {
    final InvitationActivity activity;

    InvitationShareClickListener(InvitationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ShareHelper shareHelper = ShareHelper.getInstance();
        Resources res = activity.context.getResources();
        String text = String.format(
                activity.getString(R.string.invitation_friend), activity.inviteCode);
        String content = res.getString(R.string.speed_share_content);
        // The link's code comes from UserManager, while the message text uses the activity's own
        // inviteCode field; the two are read separately.
        String pin = UserManager.getInstance().getInviteCode(activity.context);
        String url = new String(
                "http://clienthtml.share-host.example/invite/regist.php?invitepin=" + pin);
        shareHelper.setShareParams(activity, activity.shareService, null, text, content, url);
        shareHelper.share(v);
    }
}
