/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it writes the
 * stack traces to a timestamped log file, starts a thread that shows a toast, waits three seconds
 * and kills the process. The toast text is picked by testing the exception's toString against the
 * regex keys of exceptionMessages, which getInstance fills. The static toastMessage is the state
 * shared with CrashToastThread, and matchExceptionMessage rewrites it while the trace is being
 * formatted. Call init with a Context before any crash, or the toast has no context.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("SdCardPath")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** Debug Log Tag*/
    public static final String TAG = "CrashHandler";
    
    /**
     * Created eagerly, and the private constructor keeps it the only instance, so every
     * getInstance call returns this same object.
     */
    private static CrashHandler instance = new CrashHandler();
    
    /**
     * Default toast text. It is replaced by the value of the first matching pattern, and it stays
     * replaced for any later crash in the same process.
     */
    static String toastMessage = "程序错误，额，不对，我应该说，服务器正在维护中，请稍后再试";
    
    /**
     * Holds whatever handler was installed before init, so a crash not handled here can still be
     * passed on to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** 存储设备信息*/
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /** 用于格式化日期,作为日志文件名的一部分*/
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    /**
     * Stays null until init runs. CrashToastThread reads it to build the toast.
     */
    Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        // Runs on every call. put overwrites the same keys, so repeated calls keep the table at
        // eleven entries.
        initExceptionMessages();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, an uncaught exception on any thread ends up in uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(this);
        Log.d("TEST", "Crash:init");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and only then is the previous
        // handler used. A null throwable with no previous handler still goes to the kill branch.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            Log.d("TEST", "defalut");
        } else {
            try {
                // The three-second pause lets the toast thread show its message before the process
                // ends.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            // killProcess ends this process, and System.exit(1) is a second way to stop if that
            // call returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // The log is saved before the toast thread starts. Saving runs formatStackTrace, which
        // sets toastMessage, so the thread shows the matched text.
        saveCrashInfo(ex);
        new CrashToastThread(this).start();
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Reads the version of this app's own package. If the package is not found, the error
            // is logged and only the Build fields are collected.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the four-letter text "null" rather than as
                // null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // field.get(null) works only for static fields. A non-static field or a null value
                // throws, and that field is logged and skipped while the loop continues.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     * 
     * @return    返回文件名称,出错时返回null
     */
    private String saveCrashInfo(Throwable ex) {
        // sb starts with one summary line per frame from formatStackTrace; the full printed traces
        // are appended after it.
        StringBuffer sb = formatStackTrace(ex);
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            // Walks the whole cause chain and prints each cause's own trace after ex's trace.
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        String result = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name has the form crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log. The
            // millisecond part keeps two crashes within the same second apart.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // When external storage is not mounted, nothing is written, but the file name is still
            // returned below.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // crashDir is joined straight onto fileName, so it has to end with a path
                // separator.
                String path = ImageHelper.crashDir;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            // result becomes null only when creating the directory or writing the file throws.
            result = fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return result;
    }

    public static StringBuffer formatStackTrace(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        Throwable currentEx = ex;
        // Only the direct cause is used when there is one. Deeper causes are not followed.
        if (ex.getCause() != null) {
            currentEx = ex.getCause();
        }
        StackTraceElement[] arrayE = currentEx.getStackTrace();
        for (int i = 0; i < arrayE.length; i++) {
            // Matching runs once per call, before the first frame. A throwable with no frames
            // leaves toastMessage as it was.
            if (i == 0) {
                matchExceptionMessage(currentEx.toString());
            }
            // Each frame produces a line like "class: a.B; method: run; line: 42;  Exception:
            // java.lang.NullPointerException".
            sb.append("class: ").append(arrayE[i].getClassName()).append("; method: ").append(arrayE[i].getMethodName()).append("; line: ")
                    .append(arrayE[i].getLineNumber()).append(";  Exception: ").append(currentEx.toString() + "\n");

        }
        Log.d(TAG, sb.toString());
        return sb;
    }
    
    public static void matchExceptionMessage(String error) {
        // HashMap order is unspecified, so when several keys match, the winner is not fixed. For
        // example, "java.lang.RuntimeException: java.lang.NullPointerException" matches both the
        // RuntimeException key and the NullPointerException key.
        for( Map.Entry<String, String> entry: exceptionMessages.entrySet()){
            Log.d(TAG, error + "key:" + entry.getKey() + "; value:" +entry.getValue());
            Pattern pattern = Pattern.compile(entry.getKey());
            // matches() needs the whole string to fit the pattern, which is why each key starts
            // and ends with .* . Because . skips line breaks, a message containing a newline
            // matches no key.
            if (pattern.matcher(error).matches()){
                toastMessage = entry.getValue();
                break;
            }    
        }        
    }

    /**
     * 针对某个异常输出一定提示
     */
    private static final Map<String, String> exceptionMessages = new HashMap<String,String>();
    /**
     * Keys are regexes tested against the toString of the exception, and values are the toast
     * texts shown for them.
     */
    private static void initExceptionMessages() {
        exceptionMessages.put(".*NullPointerException.*", "嘿，无中生有~Boom!");
        exceptionMessages.put(".*ClassNotFoundException.*", "你确定你能找得到它？");
        exceptionMessages.put(".*ArithmeticException.*", "我猜你的数学是体育老师教的，对吧？");
        exceptionMessages.put(".*ArrayIndexOutOfBoundsException.*", "恩，无下限=无节操，请不要跟我搭话");
        exceptionMessages.put(".*IllegalArgumentException.*", "你的出生就是一场错误。");
        exceptionMessages.put(".*IllegalAccessException.*", "很遗憾，你的信用卡账号被冻结了，无权支付");
        exceptionMessages.put(".*SecurityException.*", "死神马上降临");
        exceptionMessages.put(".*NumberFormatException.*", "想要改变一下自己形象？去泰国吧，包你满意");
        exceptionMessages.put(".*OutOfMemoryError.*", "或许你该减减肥了");
        exceptionMessages.put(".*StackOverflowError.*", "啊，啊，憋不住了！");
        exceptionMessages.put(".*RuntimeException.*", "你的人生走错了方向，重来吧");
    }
}
