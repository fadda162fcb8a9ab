/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns each crash into a
 * log that is saved in app storage and uploaded when a network is connected. On a crash,
 * handleException starts a looper thread, fills the shared deviceInfo map, writes that map plus
 * the stack trace to the log file, and uploads every matching log file, deleting each one after
 * its request is made. init must run first, since it sets the Context that every step uses and
 * saves the previous default handler. sendLogsIfConnected uploads logs left over from an earlier
 * run.
 */
package com.pridavik.bar.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 异常处理.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** CrashHandler TAG */
    public static final String TAG = "ZooUncaughtEH";

    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** CrashHandler实例 */
    private static CrashHandler instance = null;

    /** 程序的Context对象 */
    private Context context;


    /** 用来存储设备信息和异常信息 */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /** 日志时间格式 */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

    /** CrashHandler 日志文件名 */
    static String logFileName = "enjoy.properties";

    public HttpHandler httpHandler = new CrashLogHandler(context);

    private CrashHandler(){

    }

    /** 获取实例  */
    public static synchronized CrashHandler getInstance() {

        // Lazy singleton; the method is synchronized, so two threads calling at the same moment
        // still share one instance.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化.
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // Stores the Context used later for file, network and package lookups, so init must run
        // before any crash is handled or any logs are sent.
        context = ctx;

        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * Because handleException returns true on every path, the crash is handled here: after a
     * one-second pause the tracked activities are finished, then the process is killed and the VM
     * exits with status 0.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The saved previous handler would only be called when handleException reports false and
        // init stored a non-null handler.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        }else{
            // An interrupted sleep is only logged, and shutdown goes on anyway.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }

            ZooApplication.getInstance().finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送报错信息到服务器等操作均在此完成.
     *
     * @param ex
     * @return 始终返回true
     */
    private boolean handleException(Throwable ex) {
        // A null throwable counts as handled, and nothing is written or uploaded.
        if (ex == null) {
            return true;
        }

        // Starts a thread that prepares and runs its own message loop; nothing here quits that
        // loop, so the thread runs until the process ends.
        new LooperThread().start();

            // 收集设备参数信息
        collectDeviceInfo(context);

            // 保存日志文件
        writeLogToFile(ex);

            // 判断数据是否可用，如果可用，则进行数据的发送.
        if (isNetworkConnected(context)) {
            // The upload covers the file just written together with any other file in the files
            // directory whose name ends with the log file name.
            uploadLogFiles(context);
        }

        return true;
    }

    /**
     * Called at startup to upload logs saved by an earlier crash; it does nothing when no network
     * is connected.
     */
    public void sendLogsIfConnected(){
        if (isNetworkConnected(context)) {
            uploadLogFiles(context);
        }
    }

    /**
     * 上传发生异常时保存在本地的错误日志.
     *
     *
     * @param context
     */
    private void uploadLogFiles(Context context) {
        // Returns null or empty when no file in the app's files directory matches, and then
        // nothing is sent.
        String[] files = listLogFiles(context);
        if ((files == null) || (files.length <= 0)) {
            return;
        }

        // 创建TreeSet 存储有序的文件集合
        TreeSet<String> sortedFiles = new TreeSet<String>();

        // 将文件存入文件集合
        sortedFiles.addAll(Arrays.asList(files));

        // 循环读取存入的文件内容
        for (String fileStr : sortedFiles) {
            // Names are visited in ascending string order from the TreeSet; sendLogFile returns
            // nothing, so each file is deleted right after its request without checking the
            // upload's result.
            File logFile = new File(context.getFilesDir(), fileStr);

            // 将日志发送到服务器
            sendLogFile(logFile);

            // 将日志删除
            logFile.delete();
        }
    }

    /**
     * 检查系统的网络连接状态,是否处于联网状态.
     * @param context
     *            上下文对象
     * @return true表示已经联网;false表示未联网.
     */
    private boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports CONNECTED; a missing service, a null network
        // array or any exception gives false.
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return false;
            }
            NetworkInfo[] nets = mConnectivityManager.getAllNetworkInfo();
            if (nets == null) {
                return false;
            }
            for (int i = 0; i < nets.length; i++) {
                if (nets[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // DO NOTHING.
            return false;
        }
    }

    /**
     * 发送错误日志到服务器.
     * <p>
     * 注意： 此方法可替换成任何具体的发送日志方法
     * </p>
     *
     * @param logFile
     *            错误日志对应的文件
     */
    private void sendLogFile(File logFile) {
        // Parameters are added in the order log, from, appVersion, mobileModel, system; if one
        // throws, the rest are skipped, but the request is still sent with those already added.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        try {
            // 写入exception信息
            params.add(new BasicNameValuePair("log", readLogFile(logFile)));

            params.add(new BasicNameValuePair("from", CommandKeys.CLIENT_FROM));
            params.add(new BasicNameValuePair("appVersion", CommonUtil.getAppVersion(context)));// app版本号
            params.add(new BasicNameValuePair("mobileModel", CommonUtil.getMobileModel(context)));// 手机型号
            params.add(new BasicNameValuePair("system", Build.VERSION.SDK));// 系统版本
        } catch (Exception e) {

        }
        // httpHandler is the callback for this request, so responses are handled by
        // CrashLogHandler.
        RequestCommand.getInstance().requestErrorLog(context, httpHandler, params);
    }

    /**
     * 读取错误日志的内容.
     *
     * @param logFile
     *            错误日志文件
     * @return 错误日志内容
     */
    private String readLogFile(File logFile) {
        // Each line is wrapped in a paragraph tag and the line breaks are dropped, so the lines
        // "a" and "b" become <p>a</p><p>b</p>.
        StringBuffer builder = new StringBuffer();

        int index = 1;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(logFile));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                builder.append("<p>").append(line).append("</p>");
                index++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the log text is an empty string rather than partial content.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // DO NOTHING.
                }
            }
        }
        return builder.toString();
    }

    /**
     * 列出本地保存的错误日志文件名.
     *
     * @return 错误日志文件名数组
     */
    private String[] listLogFiles(Context context) {
        // The filter matches the file written by writeLogToFile and any other name that ends with
        // the same suffix.
        return context.getFilesDir().list(new LogFileFilter());
    }

    /**
     * 收集设备参数信息.
     */
    public void collectDeviceInfo(Context ctx) {
        // Entries stay in deviceInfo between calls and are overwritten by key, so a later crash
        // reuses the same keys with fresh values.
        String time = dateFormat.format(new Date());

        deviceInfo.remove("logdate");
        // Every value except mobileInfo gets three trailing spaces, so a log line reads like
        // logdate=<time> followed by three spaces.
        deviceInfo.put("logdate", new StringBuilder(time).append("   ").toString());

        try {
            PackageManager mPackageManager = ctx.getPackageManager();
            // On a NameNotFoundException the error is only logged, and the version, app name and
            // mobileInfo entries are skipped; the time and the build fingerprint are still
            // collected.
            PackageInfo pinfo = mPackageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pinfo != null) {
                // 打印app版本相关信息.
                String versionName = pinfo.versionName == null ? "null" : pinfo.versionName;
                String versionCode = new StringBuilder().append(pinfo.versionCode).toString();

                deviceInfo.put("versionName", new StringBuilder(versionName).append("   ").toString());
                deviceInfo.put("versionCode", new StringBuilder(versionCode).append("   ").toString());
                deviceInfo.put("appName", new StringBuilder(ctx.getResources().getString(R.string.app_name)).append("   ")
                        .toString());
            }
            deviceInfo.put("mobileInfo", CommonUtil.getMobileModel(ctx));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        // Scans Build's declared fields by reflection and records only FINGERPRINT; a failure on
        // that field is logged, and collection goes on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                if (field.getName().equals("FINGERPRINT")) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    deviceInfo.put(field.getName(), new StringBuilder(value.toString()).append("   ").toString());
                }
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect DdlibUncaughtEH info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件.
     *
     * @param cause
     */
    private void writeLogToFile(Throwable cause) {
        // Writes one key=value line per deviceInfo entry, in HashMap iteration order and with CRLF
        // line ends, then appends the full stack trace.
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            buffer.append(new StringBuilder(key).append("=").append(value).append("\r\n").toString());
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // With a cause chain A <- B <- C, this prints the trace of A followed by its "Caused by"
        // sections for B and C.
        cause.printStackTrace(printWriter);
        printWriter.close();

        buffer.append(writer.toString());

        try {
            // MODE_PRIVATE replaces an existing file with this name, so a new crash overwrites a
            // log that was not uploaded yet; the bytes use the platform's default charset.
            FileOutputStream out = context.openFileOutput(logFileName, Context.MODE_PRIVATE);
            out.write(buffer.toString().getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }
}
