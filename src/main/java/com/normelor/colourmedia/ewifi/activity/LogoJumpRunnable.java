/*
 * Decides when the splash screen moves on to the target screen. While AppUnifiedManager has no
 * current URL, it hands off to activity.startDelayed with 1000. Once a URL exists, it starts the
 * target with the extra "first" set to true and finishes the splash.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;

class LogoJumpRunnable implements Runnable {
    final LogoActivity activity;
    private final Class targetClass;

    LogoJumpRunnable(LogoActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    public void run() {
        AppUnifiedManager manager = AppUnifiedManager.getInstance();
        if (manager.getCurrentUrl() == null)
            activity.startDelayed(targetClass, 1000);
        else {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtra("first", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
