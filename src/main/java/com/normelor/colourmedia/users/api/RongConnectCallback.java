/*
 * Connection callback that RongTokenResponseListener passes to RongIM.connect; on success it calls
 * setOtherListener on the RongCloudEvent singleton, and connection errors are ignored.
 */
package com.normelor.colourmedia.users.api;

import com.normelor.colourmedia.ewifi.im.RongCloudEvent;

import io.rong.imlib.RongIMClient;

class RongConnectCallback implements RongIMClient.ConnectCallback {
    final RongTokenResponseListener tokenListener;

    RongConnectCallback(RongTokenResponseListener tokenListener) {
        super();
        this.tokenListener = tokenListener;
    }

    @Override
    public void onSuccess(String s) {
        RongCloudEvent.getInstance().setOtherListener();
    }

    @Override
    public void onError(io.rong.imlib.RongIMClient.ConnectCallback.ErrorCode errorcode) {

    }
}
