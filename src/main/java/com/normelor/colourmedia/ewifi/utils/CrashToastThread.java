/*
 * A thread that shows CrashHandler's current toast message while the crash handler sleeps before
 * killing the process.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {

        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        // Toast needs a prepared Looper on the calling thread. loop() then runs until the process
        // is killed.
        Looper.prepare();
        Toast.makeText(crashHandler.context, CrashHandler.toastMessage, Toast.LENGTH_LONG).show();
        Looper.loop();
    }

}
