// Stand-in for the share SDK's single sign-on handler (com.umeng.socialize.sso).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
