package com.nordetra.api.ctwifi;

/**
 * Reports a successful login (usage type 0) with its login time and account.
 */
final class StatusReportThread extends Thread {
    private final LoginController controller;

    StatusReportThread(LoginController.ListenerWrapper wrapper) {
        controller = wrapper.controller;
    }

    @Override
    public void run() {
        UsageReporter reporter = controller.usageReporter;
        if (reporter != null) {
            reporter.report(0, String.valueOf(controller.loginTime / 1000), controller.session.getAccount(), "0",
                    "0", null, null, null, null);
        }
    }
}
