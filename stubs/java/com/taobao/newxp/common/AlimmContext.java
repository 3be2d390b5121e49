// Stand-in for the ad SDK's context (com.taobao.newxp.common): init does nothing.
package com.taobao.newxp.common;

import android.content.Context;

public class AlimmContext {

	private static final AlimmContext aliContext = new AlimmContext();

	public static AlimmContext getAliContext() {
		return aliContext;
	}

	public void init(Context context) {
	}
}
