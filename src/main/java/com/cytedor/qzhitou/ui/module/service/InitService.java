/*
 * Runs app start-up work off the main thread. On Android 8.0 and later, onCreate creates a
 * low-importance notification channel and puts the service in the foreground. onHandleIntent then
 * initialises, in this order, StartupHelper, the LogUtils configuration, WeChat SDK registration,
 * Bugly crash reporting and the CrashHandler. Each start intent runs that whole sequence once on
 * the IntentService worker thread.
 */
package com.cytedor.qzhitou.ui.module.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.AppUtils;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.utils.CrashHandler;
import com.cytedor.qzhitou.utils.StartupHelper;
import com.cytedor.qzhitou.utils.StoragePaths;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class InitService extends IntentService {

    public InitService() {
        super("InitService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before the notification that names it, because on these
            // versions a notification is posted to an existing channel.
            String id = "110";
            NotificationChannel notificationChannel = new NotificationChannel(id, ResourceUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), id).build();
            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.debug("onHandleIntent");
        StartupHelper.init(this);
        initLogger();
        initWeChat();
        initBugly();
        // The crash handler is installed last, after Bugly, and gets the application instance as
        // its context rather than this short-lived service.
        CrashHandler.getInstance().init(BaseApplication.getInstance(), false);
    }

    private void initBugly() {
        String packageName = getPackageName();
        String processName = AppUtils.getProcessNameByPid(android.os.Process.myPid());
        BuglyStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash reports are uploaded only from the main process, whose name equals the package
        // name, or when the process name cannot be found.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // Automatic upgrade checks are switched off before Bugly.init runs with this strategy.
        Beta.autoCheckUpgrade = false;
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initLogger() {
        // Each setter returns the configuration, so the whole chain builds one config, and its
        // toString is what gets logged.
        LogUtils.info(LogUtils.getConfig()
                .setLogSwitch(false)
                .setConsoleSwitch(false)
                .setGlobalTag(null)
                .setLogHeadSwitch(true)
                .setLog2FileSwitch(false)
                .setDir(StoragePaths.getLogDir())
                .setFilePrefix("Log_Cytedor")
                .setBorderSwitch(true)
                .setSingleTagSwitch(false)
                .setConsoleFilter(Log.VERBOSE)
                .setFileFilter(Log.VERBOSE)
                .setStackDeep(1)
                .setStackOffset(0)
                .setSaveDays(1)
                .addFormatter(new LogUtils.IFormatter<ArrayList>() {
                    @Override
                    public String format(ArrayList array) {
                        // ArrayList arguments are logged wrapped in a labelled brace string.
                        return "LogUtils Formatter ArrayList { " + array.toString() + " }";
                    }
                })
                .setFileWriter(null)
                .toString());
    }

    private void initWeChat() {
        // The third argument asks the WeChat SDK to check the app signature, and the same app id
        // is then registered with WeChat.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
    }

}
