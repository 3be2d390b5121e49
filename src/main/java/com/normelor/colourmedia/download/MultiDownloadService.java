/*
 * Runs a background Android service that owns the download queue: a DownloadManager2 engine, a
 * DownloadData store and an in-memory task list. All three are held in static fields, so the
 * static methods work from anywhere while the service is alive and see null outside that time.
 * Entry points such as startDownload, queueDownload and pauseDownload update the list and the
 * store, then post messages 1 (MSG_START) or 2 (MSG_PAUSE) carrying the task to downloadHandler.
 * Engine events return through DownloadEventListener. It writes state into the list, copies the
 * whole list to the store and forwards the event to the single external callback; after errors,
 * pauses and completions it starts the next waiting task. State codes used here are 1 started, 2
 * in progress, 3 paused or failed, 4 finished and 6 waiting.
 */
package com.normelor.colourmedia.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.normelor.colourmedia.download.DownloadData.DownloadTask;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.NotificationHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiDownloadService extends Service {
    private static final String TAG = "MultiDownloadService";
    /**
     * Set in onCreate and cleared in onDestroy; static callers must check it for null.
     */
    public static DownloadManager2 downloadManager = null;
    private static DownloadData downloadDb = null;
    /**
     * Receives every engine event; set in onCreate and cleared in onDestroy.
     */
    static DownloadEventListener listener = null;
    /**
     * The one external observer; setCallback replaces any previous one.
     */
    private static DownloadManager2.DownloadListener2 callback = null;
    /**
     * Set by stopDownloads and cleared by startDownloadService; when true, AllPause stops the
     * service.
     */
    private static boolean stopWhenIdle = false;
    /**
     * In-memory mirror of the store that carries live progress; saveTasks copies it back to the
     * store.
     */
    private static ArrayList<DownloadTask> taskList = null;
    static Context appContext = null;
    /**
     * Created when the class loads, so messages can be posted before the service has been created.
     */
    private static Handler downloadHandler = new DownloadMessageHandler();
    static final int MSG_START = 1;
    static final int MSG_PAUSE = 2;
    private PackageReceiver packageReceiver = null;
    private NetworkReceiver networkReceiver = null;
    private LoadingDialogHelper contextHelper;
    private Boolean isInitialized;
    RequestQueue requestQueue;

    /**
     * Inner rather than static so that AllPause can call stopSelf on the owning service.
     */
    class DownloadEventListener implements DownloadManager2.DownloadListener2 {
        @Override
        public void DownloadStart(String fileName) {
        }

        @Override
        public void DownloadError(String fileName) {
            // A failure is stored as paused (3). Passing 0 for size and percent leaves the earlier
            // progress in place, so the task can be resumed.
            MultiDownloadService.updateTask(fileName, 0, 3, 0);
            MultiDownloadService.saveTasks();
            if (MultiDownloadService.callback != null) {
                MultiDownloadService.callback.DownloadError(fileName);
            }
            this.startNextTask();
        }

        @Override
        public void DownloadFinish(String fileName, int type) {
            // Marks the task finished at 100 percent and moves to the next waiting task before the
            // install and callback steps.
            MultiDownloadService.updateTask(fileName, 0, 4, 100);
            MultiDownloadService.saveTasks();
            MultiDownloadService.reportDownloadFinish(MultiDownloadService.getTaskTitle(fileName));
            this.startNextTask();
            // For APK files, installation starts and gold is awarded. Type 2 gives con_wifigame,
            // type 4 gives con_newStory and anything else con_wifiapp; the amount is the task's
            // total size as text.
            if (fileName.toLowerCase().endsWith(".apk")) {
            	AppUtils2.installApk(fileName, MultiDownloadService.appContext);
            	String action = "con_wifiapp";
            	if(type == 2) {
            		action = "con_wifigame";
            	} else if(type == 4) {
            		action = "con_newStory";
            	}
                new GoldUtil(MultiDownloadService.appContext).addgold(action, String.valueOf(MultiDownloadService.getTaskSize(fileName)), null);
            }
            if (MultiDownloadService.callback != null) {
                MultiDownloadService.callback.DownloadFinish(fileName, type);
            }
        }

        @Override
        public void DownloadUpdate(String fileName, int progress, long downloadSize) {
            // Every progress event copies the whole task list to the store, not just this task.
            MultiDownloadService.updateTask(fileName, downloadSize, 2, progress);
            MultiDownloadService.saveTasks();
            if (MultiDownloadService.callback != null) {
                MultiDownloadService.callback.DownloadUpdate(fileName, progress, downloadSize);
            }
        }

        @Override
        public void DownloadPause(String fileName, long downloadSize) {
            // Records the paused state and size but does not notify the callback here;
            // pauseDownload does that itself.
            MultiDownloadService.updateTask(fileName, downloadSize, 3, 0);
            MultiDownloadService.saveTasks();
            this.startNextTask();
        }

        @Override
        public void AllPause() {
            MultiDownloadService.saveTasks();
            // Stops the service only after a stopDownloads request; a plain pause-all keeps it
            // running.
            if (MultiDownloadService.stopWhenIdle) {
                MultiDownloadService.this.stopSelf();
            }
            if (MultiDownloadService.callback != null) {
                MultiDownloadService.callback.AllPause();
            }
        }

        // Starts the first task that is waiting in the queue, if any.
        public void startNextTask() {
            // Takes the first task with state 6 in the store's query order. Passing addToTop true
            // makes startDownload replace it with a fresh state-1 record, or queue it again if the
            // engine is not ready.
            try {
                if (MultiDownloadService.downloadDb != null) {
                    List<DownloadTask> list = MultiDownloadService.downloadDb.queryByState(6);
                    if (list.size() > 0) {
                        DownloadTask task = (DownloadTask) list.get(0);
                        MultiDownloadService.startDownload(task.totalSize, task.url, task.title, task.iconPath, task.sizeText, task.packageName, true, task.type);
                    }
                }
                MultiDownloadService.downloadDb.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class PackageReceiver extends BroadcastReceiver {
        private PackageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // strips the "package:" prefix; the result is not used
                intent.getDataString().substring("package:".length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {
        private NetworkReceiver() {
        }

        // Pauses all downloads once the active network is not Wi-Fi.
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no active network info nothing happens. The Wi-Fi test is a substring match on
            // the network type name.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isAvailable() && !info.getTypeName().contains("WIFI")) {
                MultiDownloadService.downloadManager.pauseAll();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is built before the engine that takes it, and the store before loadTasks
        // reads from it. The saveTasks call inside loadTasks returns at once because taskList is
        // still null.
        appContext = getApplicationContext();
        listener = new DownloadEventListener();
        downloadManager = new DownloadManager2(getApplicationContext(), listener);
        downloadDb = new DownloadData(getApplicationContext());
        taskList = loadTasks();
        requestQueue = Volley.newRequestQueue(appContext);
        contextHelper = new LoadingDialogHelper(appContext);
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(packageReceiver);
            unregisterReceiver(networkReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The list is saved before the static fields are nulled; after this, every static entry
        // point sees null and falls back to its null branch.
        saveTasks();
        requestQueue.stop();
        listener = null;
        downloadManager = null;
        downloadDb.close();
        downloadDb = null;
        taskList = null;
        appContext = null;
    }

    public static void setCallback(DownloadManager2.DownloadListener2 callback) {
        MultiDownloadService.callback = callback;
    }

    /**
     * Clears any earlier stop request so that a later AllPause does not stop the new run.
     */
    public static void startDownloadService(Context context) {
        context.startService(new Intent(context, MultiDownloadService.class));
        stopWhenIdle = false;
    }

    /**
     * Pauses everything and asks the service to stop itself once the engine reports that all
     * downloads are paused.
     */
    public static void stopDownloads(Context context) {
        if (downloadManager != null) {
            downloadManager.pauseAll();
        }
        stopWhenIdle = true;
    }

    /**
     * Tasks are keyed by the URL's last path segment, e.g. x/y/game.apk becomes game.apk. Returns
     * false when the download was only queued as waiting, and true when it was started or was
     * already finished.
     */
    public static boolean startDownload(long totalSize, String url, String title, String iconPath, String sizeText, String packageName, boolean addToTop, int type) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        // With no service running, or an engine that is not ready, the request is stored as
        // waiting (state 6) and a toast is shown.
        if (downloadManager == null || downloadDb == null || !downloadManager.isReady()) {
            queueDownload(totalSize, name, url, addToTop, title, iconPath, sizeText, packageName, type);
            try {
                Toast.makeText(appContext, "下载队列已满，加入到等待序列中", Toast.LENGTH_SHORT).show();
                downloadDb.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // A forced start, or a name the store does not know, creates a fresh state-1 record at
        // zero progress in place of any existing one. Otherwise the existing task is resumed.
        if (addToTop || !downloadDb.hasTask(name)) {
            int index = indexOfTask(name);
            downloadDb.deleteTask(name);
            if (index != -1) {
                removeTaskAt(index);
            }
            DownloadTask task = new DownloadTask(totalSize, name, url, 0, 1, 0, title, iconPath, sizeText, packageName, type);
            downloadDb.insertTask(task);
            addTask(task);
            // Drops any pending start message for the same task object, so that only one start is
            // queued.
            if (downloadHandler.hasMessages(1, task)) {
                downloadHandler.removeMessages(1, task);
            }
            downloadHandler.sendMessage(downloadHandler.obtainMessage(1, task));
            reportDownloadStart(title);
        } else {
            DownloadTask task2 = getTaskAt(indexOfTask(name));
            // A finished task is left untouched and counts as success.
            if (task2.state == 4) {
                return true;
            }
            downloadDb.updateTask(name, 0, 1, 0);
            task2.state = 1;
            if (downloadHandler.hasMessages(1, task2)) {
                downloadHandler.removeMessages(1, task2);
            }
            downloadHandler.sendMessage(downloadHandler.obtainMessage(1, task2));
        }
        if (callback != null) {
            callback.DownloadStart(name);
        }
        downloadDb.close();
        return true;
    }

    /**
     * Replaces any entry with the same name by a new waiting (state 6) task at zero progress.
     * Exceptions are printed and swallowed, so the caller is not told when the insert fails.
     */
    public static void queueDownload(long totalSize, String name, String url, boolean addToTop, String title, String iconPath, String sizeText, String packageName, int type) {
        try {
            int index = indexOfTask(name);
            if (index != -1) {
                downloadDb.deleteTask(name);
                removeTaskAt(index);
            }
            DownloadTask task = new DownloadTask(totalSize, name, url, 0, 6, 0, title, iconPath, sizeText, packageName, type);
            downloadDb.insertTask(task);
            addTask(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets state 3 at once, so the list and views show paused before the engine acts on the pause
     * message. The callback is told directly.
     */
    public static void pauseDownload(String name) {
        int index = indexOfTask(name);
        if (index != -1) {
            DownloadTask task = getTaskAt(index);
            if (task != null) {
                task.state = 3;
                if (downloadHandler.hasMessages(2, task)) {
                    downloadHandler.removeMessages(2, task);
                }
                downloadHandler.sendMessage(downloadHandler.obtainMessage(2, task));
                if (callback != null) {
                    callback.DownloadPause(name, task.downloadedSize);
                }
            }
        }
    }

    /**
     * Same as pauseDownload, but the external callback is not notified.
     */
    public static void pauseDownloadSilently(String name) {
        int index = indexOfTask(name);
        if (index != -1) {
            DownloadTask task = getTaskAt(index);
            if (task != null) {
                task.state = 3;
                if (downloadHandler.hasMessages(2, task)) {
                    downloadHandler.removeMessages(2, task);
                }
                downloadHandler.sendMessage(downloadHandler.obtainMessage(2, task));
            }
        }
    }

    public static DownloadTask getTask(String name) {
        int index = indexOfTask(name);
        return index == -1 ? null : getTaskAt(index);
    }

    /**
     * Takes a full URL and matches its last path segment. A null URL or any other exception yields
     * null.
     */
    public static DownloadTask findTask(String url) {
        DownloadTask task = null;
        try {
            int index = indexOfTask(url.substring(url.lastIndexOf("/") + 1));
            if (index != -1) {
                task = getTaskAt(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    public static ArrayList<DownloadTask> getTasksByState(int state) {
        // Copies the in-memory progress to the store first, so the query sees current values.
        saveTasks();
        return downloadDb != null ? downloadDb.queryByState(state) : null;
    }

    public static ArrayList<DownloadTask> getAllTasks() {
        return downloadDb != null ? downloadDb.queryAll() : null;
    }

    public static int getDownloadingCount() {
        if (downloadDb != null) {
            return downloadDb.countDownloading();
        }
        return 0;
    }

    public static int getFinishedCount() {
        if (downloadDb != null) {
            return downloadDb.countByState(4);
        }
        return 0;
    }

    private static ArrayList<DownloadTask> loadTasks() {
        saveTasks();
        return downloadDb != null ? downloadDb.loadAll() : null;
    }

    /**
     * Linear search by file name that returns the first match, or -1 when there is no list or no
     * name.
     */
    private static int indexOfTask(String name) {
        if (taskList == null || name == null) {
            return -1;
        }
        for (int x = 0; x < taskList.size(); x++) {
            if (name.equals(taskList.get(x).fileName)) {
                return x;
            }
        }
        return -1;
    }

    private static long getTaskSize(String name) {
        if (taskList == null) {
            return 0;
        }
        if (name == null) {
            return 0;
        }
        for (int i = 0; i < taskList.size(); i++) {
            if (name.equals(taskList.get(i).fileName)) {
                return taskList.get(i).totalSize;
            }
        }
        return 0;
    }


    private static String getTaskTitle(String name) {
        if (taskList == null) {
            return "";
        }
        if (name == null) {
            return "";
        }
        for (int i = 0; i < taskList.size(); i++) {
            if (name.equals(taskList.get(i).fileName)) {
                return taskList.get(i).title;
            }
        }
        return "";

    }

    private static void addTask(DownloadTask task) {
        if (taskList == null) {
            return;
        }
        if (task == null) {
            return;
        }
        taskList.add(task);
    }

    private static void removeTaskAt(int index) {
        if (taskList == null) {
            return;
        }
        taskList.remove(index);
    }

    private static DownloadTask getTaskAt(int index) {
        return taskList == null ? null : taskList.get(index);
    }

    /**
     * Zero size or percent means keep the old value, while the state is always overwritten. For
     * example, (name, 0, 3, 0) changes only the state.
     */
    private static void updateTask(String fileName, long downloadSize, int state, int percent) {
        int index = indexOfTask(fileName);
        if (index != -1) {
            DownloadTask task = getTaskAt(index);
            if (downloadSize != 0) {
                task.downloadedSize = downloadSize;
            }
            task.state = state;
            if (percent != 0) {
                task.progress = percent;
            }
        }
    }

    /**
     * Writes size, state and progress of each listed task to the store, then closes it.
     */
    private static void saveTasks() {
        if (taskList == null || downloadDb == null) {
            return;
        }
        for (int i = 0; i < taskList.size(); i++) {
            DownloadTask task = taskList.get(i);
            downloadDb.updateTask(task.fileName, task.downloadedSize, task.state, task.progress);
        }
        downloadDb.close();
    }

    public static void clearTasks() {
        if (downloadDb != null) {
            downloadDb.clearAll();
        }
        if (taskList != null) {
            taskList.clear();
        }
        if (downloadDb != null) {
            downloadDb.close();
        }
    }

    /**
     * The store row is removed even when the name is not in the list. The store is closed only
     * when the list held the task.
     */
    public static void removeTask(String fileName) {
        if (downloadDb != null) {
            downloadDb.deleteTask(fileName);
        }
        int index = MultiDownloadService.indexOfTask(fileName);
        if (index != -1) {
            MultiDownloadService.removeTaskAt(index);
            downloadDb.close();
        }
    }

    /**
     * Formats the store's downloading count into a notification with id 1001 that opens the
     * download manager screen; a missing resource is printed and ignored.
     */
    protected static void showDownloadingNotification() {
        try {
            int downloadingCount = getDownloadingCount();
            String description = String.format(appContext.getResources().getString(R.string.download_ing_count), new Object[]{Integer.valueOf(downloadingCount)});
            NotificationHelper.showNotification(appContext, null, appContext.getResources().getString(R.string.app_name), description, DownloadManagerActvity.class, 1001);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The package receiver needs the "package" data scheme to match PACKAGE_ADDED broadcasts. Any
     * registration failure is printed and skipped.
     */
    private void registerReceivers() {
        try {
            IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            packageFilter.addDataScheme("package");
            this.packageReceiver = new PackageReceiver();
            registerReceiver(this.packageReceiver, packageFilter);
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.networkReceiver = new NetworkReceiver();
            registerReceiver(this.networkReceiver, networkFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an analytics event whose "type" is the current URL from AppUnifiedManager and whose
     * "name" is the task title.
     */
    public static void reportDownloadStart(String title) {
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("type", AppUnifiedManager.getInstance().getCurrentUrl());
        event.put("name", title);
        MobclickAgent.onEvent(appContext, "download_start", event);
    }

    public static void reportDownloadFinish(String title) {
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("type", AppUnifiedManager.getInstance().getCurrentUrl());
        event.put("name", title);
        MobclickAgent.onEvent(appContext, "download_finish", event);
    }
}
