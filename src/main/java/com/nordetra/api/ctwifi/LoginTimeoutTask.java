package com.nordetra.api.ctwifi;

import java.util.TimerTask;

/**
 * Ends a login that took longer than its timeout: the session is stopped and the login fails with
 * -4 (the portal did not answer in time).
 */
final class LoginTimeoutTask extends TimerTask {
    private final LoginController controller;

    LoginTimeoutTask(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopSession();
        if (controller.listener != null) {
            controller.listener.onLoginResult(-4);
        }
    }
}
