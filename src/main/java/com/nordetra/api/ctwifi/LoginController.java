package com.nordetra.api.ctwifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class LoginController {
    public static final String APP_TAG = "NORDETRA_CTWIFI";
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_OK = 0;

    public static final String PREF_LAST_LOGIN_ACCOUNT = "LAST_LOGIN_ACCOUNT";
    public static final String PREF_LAST_LOGIN_INFO = "LAST_LOGIN_INFO";
    public static final String PREF_LAST_LOGIN_PWD = "LAST_LOGIN_PWD";
    public static final String KEY_LAST_DURATION = "lastduration";
    public static final String KEY_LAST_ACCOUNT = "lastaccount";
    public static final String KEY_LAST_FLUX = "lastflux";
    public static final String KEY_LAST_LOGIN_INFO = "lastLoginInfo";
    public static final String KEY_LOGIN_STATE = "LOGINSTATE";
    public static final String KEY_LOGIN_TIME = "LOGINTIME";
    AuthSession session;
    Context appContext;
    ListenerWrapper listener;
    private Timer timer;
    private TimerTask connectivityTask;
    UsageReporter usageReporter;
    private LicenceChecker licence;
    private boolean connectivityCheckEnabled = true;
    long loginTime = -1L;
    private int remainingTime = -1;
    private long remainingStartMillis = -1L;
    private long loginMillis = 0L;
    private boolean initialized = false;
    boolean notified = false;
    private Timer timeoutTimer = null;

    public interface LoginListener {
        void onError(int errorId);

        void onLoginResult(int result);

        void onLogout();

        void onProgress(int code, int stepCur, int stepTot);

        void onLicenceError(int errId);
    }

    // Probes the captive-portal test page; reports a lost connection when it does not answer 200.
    final class ConnectivityCheckTask extends TimerTask {
        private LoginController controller = LoginController.this;

        @Override
        public final void run() {
            if (controller.listener != null) {
                if (controller.licence != null) {
                    if (controller.licence.isValid() && !controller.licence.isExpired()) {
                        // Only probes while the licence is valid and unexpired.
                        NetUtil.HttpConnection httpConnection = NetUtil.get("http://www.apple.com/library/test/success.html", true);
                        int b = httpConnection.getResponseCode();
                        httpConnection.close();
                        // A code of -1 gets exactly one retry before it counts as a lost
                        // connection.
                        if (b == -1) {
                            httpConnection = NetUtil.get("http://www.apple.com/library/test/success.html", true);
                            b = httpConnection.getResponseCode();
                            httpConnection.close();
                        }
                        // Any non-200 answer ends this task and reports a logout. Probing resumes
                        // only after the next successful login.
                        if (b != 200) {
                            cancel();
                            controller.connectivityTask = null;
                            if (controller.listener != null) {
                                controller.listener.onLogout();
                                return;
                            }
                            return;
                        }
                        // On success, this run's login time, duration, account and flux are saved,
                        // so logout can fall back to them when no session is active. Mode 0 is
                        // MODE_PRIVATE, and the keys match the KEY_ constants.
                        SharedPreferences.Editor editor = controller.appContext.getSharedPreferences("LASTLOGININFO", 0).edit();
                        editor.putString("LOGINTIME", String.valueOf(controller.loginTime));
                        editor.putString("lastduration", String.valueOf(controller.getLoginDuration()));
                        editor.putString("lastaccount", controller.session.getAccount());
                        editor.putString("lastflux", String.valueOf(TimeUtil.getFlux() - controller.loginMillis));
                        editor.commit();
                    }
                }
            }
        }
    }

    /**
     * Forwards callbacks to the app's listener. Progress, login results and logout are dropped
     * while the licence is invalid or expired, but licence errors always pass through.
     */
    final class ListenerWrapper implements LoginListener {
        LoginController controller = LoginController.this;
        private LoginListener delegate;

        public ListenerWrapper(LoginListener loginListener) {
            delegate = loginListener;
        }

        @Override
        public final void onProgress(int code, int stepCur, int stepTot) {
            if (delegate == null) {
                return;
            }
            if (controller.licence != null && controller.licence.isValid() && !controller.licence.isExpired()) {
                delegate.onProgress(code, stepCur, stepTot);
            }
        }

        @Override
        public final void onLoginResult(int result) {
            // With an invalid or expired licence, the pending timeout is not cancelled either.
            if (controller.licence != null && controller.licence.isValid() && !controller.licence.isExpired()) {
                controller.cancelTimeout();
                if (result == RESULT_OK) {
                    // loginTime and the flux baseline must be set before the writes below, because
                    // duration and flux are computed from them.
                    controller.loginTime = System.currentTimeMillis();
                    controller.loginMillis = TimeUtil.getFlux();
                    if (connectivityCheckEnabled) {
                        if (controller.connectivityTask != null) {
                            controller.connectivityTask.cancel();
                        }
                        controller.connectivityTask = controller.new ConnectivityCheckTask();
                        if (controller.timer != null) {
                            // The first probe runs after 500 ms, then every 60 s. It is skipped
                            // once release has cleared the timer.
                            controller.timer.schedule(controller.connectivityTask, 500, 60000);
                        }
                    }
                    SharedPreferences.Editor editor = controller.appContext.getSharedPreferences("LASTLOGININFO", Context.MODE_PRIVATE).edit();
                    editor.putBoolean(KEY_LOGIN_STATE, true);
                    editor.commit();
                    editor = controller.appContext.getSharedPreferences("LASTLOGININFO", Context.MODE_PRIVATE).edit();
                    editor.putString(KEY_LOGIN_TIME, String.valueOf(controller.loginTime));
                    editor.putString(KEY_LAST_DURATION, String.valueOf(controller.getLoginDuration()));
                    editor.putString(KEY_LAST_ACCOUNT, controller.session.getAccount());
                    editor.putString(KEY_LAST_FLUX, String.valueOf(TimeUtil.getFlux() - controller.loginMillis));
                    editor.commit();
                    new StatusReportThread(this).start();
                    // A success is always delivered, even if notified is already set. A failure is
                    // delivered only once per attempt.
                    if (delegate != null) {
                        delegate.onLoginResult(result);
                        controller.notified = true;
                    }
                    controller.cancelTimeout();
                    return;
                } else if ((delegate != null) && !controller.notified) {
                    delegate.onLoginResult(result);
                    controller.notified = true;
                }
                controller.cancelTimeout();
            }
        }

        @Override
        public final void onLogout() {
            // Cleared even when the licence check below fails, so isLoggedIn becomes false
            // regardless.
            controller.loginTime = -1L;
            controller.remainingStartMillis = -1L;
            if (delegate != null) {
                if (controller.licence != null && controller.licence.isValid() && !controller.licence.isExpired()) {
                    delegate.onLogout();
                }
            }
        }

        @Override
        public final void onLicenceError(int errId) {
            if (delegate != null) {
                delegate.onLicenceError(errId);
            }
        }

        @Override
        public final void onError(int code) {
            // Marks the attempt as reported, so a later failed login result is not delivered as
            // well.
            controller.notified = true;
            controller.cancelTimeout();
            // Code 101 clears the stored login state, so logout no longer treats the last session
            // as active.
            if (code == 101) {
                SharedPreferences.Editor editor = controller.appContext.getSharedPreferences("LASTLOGININFO", Context.MODE_PRIVATE).edit();
                editor.putBoolean(KEY_LOGIN_STATE, false);
                editor.commit();
            }
            if (delegate != null) {
                delegate.onError(code);
            }
        }
    }

    public void stopSession() {
        if (this.session != null) {
            this.session.stop();
        }
    }

    public void init(Context context, LoginListener loginListener) {
        // init runs once until release. A second call, even with another listener, is ignored.
        if (!initialized) {
            initialized = true;
            // The application context is kept, so the controller does not hold on to the caller's
            // Activity or Service.
            this.appContext = context.getApplicationContext();
            this.notified = false;
            try {
                this.listener = new ListenerWrapper(loginListener);
                this.timer = new Timer();
                TelephonyManager imeiManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                new StringBuilder(String.valueOf(imeiManager.getSubscriberId())).append("@").append(imeiManager.getDeviceId());
                this.appContext.getPackageName();
                getAppVersion(this.appContext);

                this.usageReporter = new UsageReporter(this.appContext);
                // Both assets must exist. A missing one counts as an invalid licence (below).
                InputStream licDataIs = appContext.getAssets().open("ctwifiapi.lic");
                InputStream pukDataIs = appContext.getAssets().open("puk.dat");

                licence = new LicenceChecker(appContext, licDataIs, pukDataIs);

                pukDataIs.close();
                licDataIs.close();

                // Error 0 means invalid and error 1 means expired. In both cases session stays
                // null while initialized stays true, and later methods check the licence before
                // touching the session.
                if (!licence.isValid()) {
                    listener.onLicenceError(0);
                    return;
                } else if (licence.isExpired()) {
                    listener.onLicenceError(1);
                    return;
                }
                this.session = new PortalSession(this.appContext, this.listener);
                this.session.setOrganization(licence.properties.get("org"));
                new TimeUtil();
            } catch (IOException e) {
                licence = new LicenceChecker(appContext, null, null);
                listener.onLicenceError(0);
            }
        }
    }

    /**
     * Returns the controller to its uninitialized state so init can run again.
     */
    public void release() {
        if (initialized) {
            if (this.connectivityTask != null) {
                this.connectivityTask.cancel();
                this.connectivityTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (this.timeoutTimer != null) {
                this.timeoutTimer.cancel();
                this.timeoutTimer = null;
            }
            this.notified = false;
            this.usageReporter = null;
            this.licence = null;
            this.session = null;
            initialized = false;
            listener = null;
            appContext = null;
        }
    }

    public int login(String account, String pwd, int timeout) {
        // Result codes: -5 means not initialized, -2 means a bad account, and anything else comes
        // from the session.
        if (!initialized)
            return -5; // not initialized

        notified = false;
        // Stops the previous probe so it cannot report a logout while the new login is in
        // progress.
        if (this.connectivityTask != null) {
            this.connectivityTask.cancel();
            this.connectivityTask = null;
        }
        if (TextUtils.isEmpty(account) || !isValidAccount(account)) {
            return -2; // invalid account
        }
        if (!this.licence.isValid() || this.licence.isExpired()) {
            return RESULT_OK;
        }
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        // timeout is in seconds; for example, 30 schedules the task after 30,000 ms. Only one
        // timeout is pending at a time, since any earlier one was cancelled above.
        if (timeout > 0) {
            LoginTimeoutTask loginTimeoutTask = new LoginTimeoutTask(this);
            if (this.timeoutTimer == null) {
                this.timeoutTimer = new Timer();
            }
            this.timeoutTimer.schedule(loginTimeoutTask, (long) (timeout * 1000));
        }
        return this.session.login(account, pwd, "wlan.sck.chntel.com");
    }

    private void cancelTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    public void logout(int timeout) {
        if (!initialized)
            return;

        notified = false;
        cancelTimeout();
        if (timeout > 0) {
            LogoutTimeoutTask logoutTimeoutTask = new LogoutTimeoutTask(this);
            if (this.timeoutTimer == null) {
                this.timeoutTimer = new Timer();
            }
            this.timeoutTimer.schedule(logoutTimeoutTask, (long) (timeout * 1000));
        }
        SharedPreferences preferences = appContext.getSharedPreferences("LASTLOGININFO", Context.MODE_PRIVATE);
        // Logout proceeds if either the stored state or the in-memory login time says logged in.
        if ((preferences.getBoolean(KEY_LOGIN_STATE, false) || isLoggedIn()) && licence.isValid() && !licence.isExpired()) {
            if (connectivityTask != null) {
                connectivityTask.cancel();
            }
            String account = session.getAccount();
            long duration = getLoginDuration();
            long flux = TimeUtil.getFlux() - this.loginMillis;
            long time = this.loginTime;
            // fall back to the last stored login when no session is active
            if (session.getAccount() == null || time == -1) {
                account = preferences.getString(KEY_LAST_ACCOUNT, "");
                duration = Long.valueOf(preferences.getString(KEY_LAST_DURATION, "0")).longValue();
                flux = Long.valueOf(preferences.getString(KEY_LAST_FLUX, "0")).longValue();
                // Stored values are strings. A missing login time reads as -1, which reports as 0
                // after the integer division below.
                time = Long.valueOf(preferences.getString(KEY_LOGIN_TIME, "-1")).longValue();
            }
            usageReporter.report(1, String.valueOf(time / 1000), account, String.valueOf(duration),
                    String.valueOf(flux), null, null, null, null);
            session.logout();
            loginTime = -1L;
            remainingStartMillis = -1L;
        }
    }

    public boolean isLoggedIn() {
        return this.loginTime != -1;
    }

    /**
     * Returns whole seconds, or -1 before a login. For example, 90,500 ms elapsed gives 90.
     */
    public int getLoginDuration() {
        if (this.loginTime <= 0) {
            return -1;
        }
        return ((int) (System.currentTimeMillis() - this.loginTime)) / 1000;
    }

    /**
     * The remaining time is fetched from the session once per login, in milliseconds, and then
     * counted down locally. For example, 3,600,000 reported and 600,000 ms later gives 3000. A -1
     * from the session stays -1, and logout resets the start so the next call fetches again.
     */
    public int getRemainingTime() {
        if (this.loginTime != -1 && this.licence.isValid() && !this.licence.isExpired()) {
            if (this.remainingStartMillis == -1) {
                this.remainingStartMillis = System.currentTimeMillis();
                this.remainingTime = this.session.getRemainingTime();
                return this.remainingTime == -1 ? -1 : this.remainingTime / 1000;
            } else if (this.remainingTime == -1) {
                return -1;
            } else {
                int value = this.remainingTime - ((int) (System.currentTimeMillis() - this.remainingStartMillis));
                if (value > 0) {
                    return value / 1000;
                } else {
                    return 0;
                }
            }
        }
        return -1;
    }

    public String getErrorMessage(int result) {
        if (!initialized) {
            return null;
        }
        String str = null;
        if (this.licence.isValid() && !this.licence.isExpired()) {
            str = this.session.getErrorMessage(result);
        }
        return str;
    }

    public void setVerbose(boolean verbose) {
        NetUtil.setVerbose(verbose);
    }

    /**
     * Formats the version as versionName#versionCode, for example "1.2#12". A lookup failure is
     * rethrown unchecked.
     */
    private static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.format("%s#%d", packageInfo.versionName, packageInfo.versionCode);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Accepts CH followed by 9 digits or W followed by 11 digits, in any case, for example
     * "ch123456789". Because of the anchors, find must match the whole string.
     */
    public static boolean isValidAccount(String account) {
        return Pattern.compile("^CH[0-9]{9}$", Pattern.CASE_INSENSITIVE).matcher(account).find() ||
                Pattern.compile("^W[0-9]{11}$", Pattern.CASE_INSENSITIVE).matcher(account).find();
    }
}
