package com.nordetra.api.ctwifi;

import android.content.Intent;

/**
 * The service's own listener: every callback goes out as a broadcast with its code in EXTRA_CODE.
 * Progress is ACTION_LOGIN_STATUS (with STEP_CUR and STEP_TOT), a login result ACTION_LOGIN_RESULT,
 * a logout result ACTION_LOGOUT_STATUS, a lost connection ACTION_CONNECTION_LOST and a licence
 * error ACTION_LICENCE_STATUS.
 */
final class ServiceListener implements LoginController.LoginListener {
    private final CtWifiService service;

    ServiceListener(CtWifiService service) {
        this.service = service;
    }

    @Override
    public void onError(int errorId) {
        send(new Intent(CtWifiService.ACTION_LOGOUT_STATUS).putExtra(CtWifiService.EXTRA_CODE, errorId));
    }

    @Override
    public void onLoginResult(int result) {
        send(new Intent(CtWifiService.ACTION_LOGIN_RESULT).putExtra(CtWifiService.EXTRA_CODE, result));
    }

    @Override
    public void onLogout() {
        send(new Intent(CtWifiService.ACTION_CONNECTION_LOST));
    }

    @Override
    public void onProgress(int code, int stepCur, int stepTot) {
        send(new Intent(CtWifiService.ACTION_LOGIN_STATUS).putExtra(CtWifiService.EXTRA_CODE, code)
                .putExtra(CtWifiService.EXTRA_STEP_CUR, stepCur).putExtra(CtWifiService.EXTRA_STEP_TOT, stepTot));
    }

    @Override
    public void onLicenceError(int errId) {
        send(new Intent(CtWifiService.ACTION_LICENCE_STATUS).putExtra(CtWifiService.EXTRA_CODE, errId));
    }

    private void send(Intent intent) {
        service.sendBroadcast(intent);
    }
}
