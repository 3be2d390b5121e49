package com.nordetra.api.ctwifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.ResourceBundle;

/**
 * Bound and started service that owns one LoginController and mirrors its state in a single
 * notification with id NOTIFICATION_ID. The protected static fields are shared by all instances,
 * and loadStrings only fills texts that are still null, so values set before onCreate are kept.
 */
public class CtWifiService extends Service {
    public static final String ACTION_CONNECTION_LOST = "com.nordetra.android.ctwifi.CONNECTIONLOST";
    public static final String ACTION_LICENCE_STATUS = "com.nordetra.android.ctwifi.LICENCE_STATUS";
    public static final String ACTION_LOGIN_STATUS = "com.nordetra.android.ctwifi.LOGIN_STATUS";
    public static final String ACTION_LOGOUT_STATUS = "com.nordetra.android.ctwifi.LOGOUT_STATUS";
    public static final String ACTION_LOGIN_RESULT = "com.nordetra.android.ctwifi.LOGIN_RESULT";
    public static final String EXTRA_CODE = "CODE";
    public static final String EXTRA_STEP_CUR = "STEP_CUR";
    public static final String EXTRA_STEP_TOT = "STEP_TOT";
    protected static int NOTIFICATION_ID = 315433;

    protected static Class contentActivityClass = null;
    protected static int iconDisconnected = android.R.drawable.stat_sys_warning;
    protected static int iconConnected = android.R.drawable.stat_sys_warning;
    protected static String appName = null;
    protected static String welcomeText = null;
    protected static String connectedText = null;
    protected static String disconnectedText = null;
    protected static String connectionLostText = null;

    private ServiceBinder binder;

    private LoginController loginController;

    private NotificationManager notificationManager;

    public CtWifiService() {
        super();
        binder = new ServiceBinder();
    }

    public interface LoginApi {
        int login(String account, String password, int timeout);
        void logout(int timeout);
        int getLoginDuration();
        int getRemainingTime();
        boolean isLoggedIn();
        String getErrorMessage(int result);
        LoginController getController();
        void release();
        void init(Context context, LoginController.LoginListener loginListener);
    }

    /**
     * Handed out by onBind and forwards every call to the service's controller. Apart from login
     * and getController, each method answers -1, false or null when the controller is null.
     */
    final class ServiceBinder extends Binder implements LoginApi {
        private CtWifiService service = CtWifiService.this;

        @Override
        public final int login(String account, String password, int timeout) {
            // There is no null check here. The controller is created in onCreate, which the
            // platform runs before onBind hands out this binder.
            int result = service.loginController.login(account, password, timeout);
            // Only RESULT_OK switches the notification to connected. A failed login leaves it as
            // it was.
            if (result == LoginController.RESULT_OK) {
                showNotification(true);
            }
            return result;
        }

        @Override
        public final void logout(int timeout) {
            if (service.loginController != null) {
                service.loginController.logout(timeout);
                // The notification turns to disconnected as soon as logout is requested, whether
                // or not the portal logout completes.
                showNotification(false);
            }
        }

        @Override
        public final int getLoginDuration() {
            if (service.loginController == null)
                return -1;
            else
                return service.loginController.getLoginDuration();
        }

        @Override
        public final int getRemainingTime() {
            if (service.loginController == null)
                return -1;
            else
                return service.loginController.getRemainingTime();
        }

        @Override
        public final boolean isLoggedIn() {
            if (service.loginController == null)
                return false;
            else
                return service.loginController.isLoggedIn();
        }

        @Override
        public final String getErrorMessage(int result) {
            if (service.loginController == null)
                return null;
            else
                return service.loginController.getErrorMessage(result);
        }

        @Override
        public final LoginController getController() {
            return service.loginController;
        }

        @Override
        public final void init(Context context, LoginController.LoginListener loginListener) {
            if (service.loginController != null) {
                service.loginController.init(context, loginListener);
            }
        }

        @Override
        public final void release() {
            if (service.loginController != null) {
                service.loginController.release();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed. onCreate then
        // builds a fresh controller.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        loadStrings();
        loginController = new LoginController();
        loginController.init(this, new ServiceListener(this));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // startForeground is looked up reflectively; fall back to a plain notification if unavailable
        Notification notification = new Notification(iconDisconnected, welcomeText, System.currentTimeMillis());
        try {
            Class<?> cls = getClass();
            Method method = cls.getMethod("startForeground", new Class[]{Integer.TYPE, Notification.class});
            Object[] args = new Object[]{Integer.valueOf(NOTIFICATION_ID), notification};
            method.invoke(this, args);
        } catch (Exception e) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        // Every start begins in the disconnected state.
        showNotification(false);
    }

    @Override
    public void onDestroy() {
        // NOTIFICATION_ID is cancelled first, so the status notification goes away even if release
        // or stopForeground throws.
        notificationManager.cancel(NOTIFICATION_ID);
        try {
            if (loginController != null) {
                loginController.release();
            }
            Class<?> cls = getClass();
            Method method = cls.getMethod("stopForeground", Boolean.TYPE);
            Object[] args = new Object[]{true};
            method.invoke(this, args);
        } catch (Exception e) {
            // The notification that onCreate posts when startForeground is unavailable uses NOTIFICATION_ID.
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is never called for later clients.
        return false;
    }

    protected void loadStrings() {
        // The bundle follows the current locale. getString throws MissingResourceException if a
        // key is absent.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("com.nordetra.api.ctwifi.res.ctwifi_service", getResources().getConfiguration().locale);
        if (welcomeText == null) {
            welcomeText = resourceBundle.getString("notify_welcome");
        }
        if (connectedText == null) {
            connectedText = resourceBundle.getString("notify_connected");
        }
        if (disconnectedText == null) {
            disconnectedText = resourceBundle.getString("notify_disconnected");
        }
        if (connectionLostText == null) {
            connectionLostText = resourceBundle.getString("notify_connectionlost");
        }
        if (appName == null) {
            appName = resourceBundle.getString("app_name");
        }
    }

    private void showNotification(boolean connected) {
        int icon;
        String appText;
        int icon_id;
        Intent intent = new Intent();
        if (contentActivityClass != null) {
            intent.setClass(this, contentActivityClass);
        }
        // Any icon other than the platform default counts as custom. Only iconConnected is
        // consulted, even for the disconnected notification.
        if (iconConnected != android.R.drawable.stat_sys_warning) {
            icon = 1;
        } else {
            icon = 0;
        }
        if (connected) {
            icon_id = iconConnected;
        } else {
            icon_id = iconDisconnected;
        }
        // The ticker shows the welcome text while disconnected. The expanded body set below shows
        // disconnectedText instead.
        if (connected) {
            appText = connectedText;
        } else {
            appText = welcomeText;
        }
        Notification notification = new Notification(icon_id, appText, System.currentTimeMillis());
        // a custom icon makes the notification persistent, otherwise it is dismissed on click
        notification.flags = (icon != 0 ? Notification.FLAG_NO_CLEAR : Notification.FLAG_AUTO_CANCEL) | notification.flags;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it in
        // place. Without contentActivityClass the intent has no target class.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (connected) {
            appText = connectedText;
        } else {
            appText = disconnectedText;
        }
        notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(appName).setContentText(appText).setContentIntent(contentIntent).build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
