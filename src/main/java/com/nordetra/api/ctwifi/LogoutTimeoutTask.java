package com.nordetra.api.ctwifi;

import java.util.TimerTask;

/**
 * Ends a logout that took longer than its timeout with error -4 (the portal did not answer in
 * time).
 */
final class LogoutTimeoutTask extends TimerTask {
    private final LoginController controller;

    LogoutTimeoutTask(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopSession();
        if (controller.listener != null) {
            controller.listener.onError(-4);
        }
    }
}
