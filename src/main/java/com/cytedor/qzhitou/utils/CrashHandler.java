/*
 * Replaces the process's default uncaught-exception handler, so a crash shows a toast, optionally
 * writes a crash log, optionally schedules a restart and then ends the process. init must run
 * first: it stores the Application and saves the previous handler. On a crash, uncaughtException
 * calls handleException, which starts a toast thread and, in debug mode, gathers build and device
 * fields into deviceInfo before saveCrashLog writes them with the stack trace. It then waits, sets
 * the restart alarm if enabled, finishes every activity in ActivityStack and kills the process.
 */
package com.cytedor.qzhitou.utils;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.widget.Toast;

import com.cytedor.commonlib.utils.IoUtils;
import com.cytedor.commonlib.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Text of the toast that is built when no prepared toast is set.
	 */
	private static String errorMessage = "很抱歉,程序出现异常,即将退出.";
	/**
	 * When non-null, handleException shows this toast instead of building one from errorMessage.
	 */
	private static Toast toast;

	private static CrashHandler instance;

	public Application application;

	/**
	 * Handler that was installed before this one; it takes over when handleException returns
	 * false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private DateFormat dateFormat;

	private boolean debugMode;// 是否debug模式
	/**
	 * Filled by collectDeviceInfo and written, one key=value line per entry, by saveCrashLog.
	 */
	private Map<String, String> deviceInfo;// 手机信息
	private boolean toastFinished;// toast显示完成

	private boolean restartOnCrash;// 程序崩溃时重启
	/**
	 * Milliseconds added to the current wall-clock time when the restart alarm is set.
	 */
	private long restartDelay = 0;// 重启时间间隔
	/**
	 * Activity class the restart intent opens; it must be set whenever restartOnCrash is true.
	 */
	private Class restartActivity;// 重启页面

	/**
	 * 保证只有一个CrashHandler实例
	 */
	private CrashHandler() {
		deviceInfo = new HashMap<>();
		// Gives the readable time part of crash file names, with all fields joined by hyphens.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	}

	/**
	 * 程序的Application对象
	 */
	public void init(Application application, boolean debugMode) {
		setup(application, debugMode);
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setup(Application application, boolean debugMode) {
		this.debugMode = debugMode;
		this.application = application;

		// The old handler must be read before replacing it, or the saved value would be this
		// handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.debug(ex.getMessage());
		// handleException returns false only for a null throwable, so only that case is passed to
		// the saved handler.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
			return;
		}

		try {
			// Gives the toast thread about 1.8 seconds to show its message before the process is
			// killed.
			Thread.sleep(1800);
		} catch (InterruptedException e) {
		}

		if (restartOnCrash) {
			AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
			try {
				Intent intent = new Intent(application, restartActivity);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The intent carries FLAG_ACTIVITY_NEW_TASK because it is started from the
				// Application context and not from an activity.
				PendingIntent restartIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_ONE_SHOT);
				// RTC alarm at now plus restartDelay; with a delay of 0 it fires as soon as the
				// alarm service handles it.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + restartDelay, restartIntent);
			} catch (Exception e) {
			}
		}

		//退出程序
		ActivityStack.getInstance().finishAllActivities();
		//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
		Process.killProcess(Process.myPid());
		System.exit(1);
		System.gc();
	}

	/**
	 * 自定义错误处理,收集错误信息等操作均在此完成.
	 *
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (!toastFinished) {
			// Shows the toast on a new thread that prepares its own Looper, so it does not depend
			// on the looper of the thread that crashed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Looper.prepare();
						Toast toastInVM;
						if (toast == null) {
							toastInVM = Toast.makeText(application, errorMessage, Toast.LENGTH_LONG);
							toastInVM.setGravity(Gravity.CENTER, 0, 0);
						} else {
							toastInVM = toast;
						}

						toastInVM.show();
						Looper.loop();
						toastFinished = true;
					} catch (Exception e) {
					}
				}
			}).start();
		}

		if (ex == null) {
			return false;
		}
		// Device info and the crash file are produced only in debug mode; otherwise the crash is
		// still reported as handled.
		if (debugMode) {
			collectDeviceInfo();
			saveCrashLog(ex);
		}
		return true;
	}

	/**
	 * 收集设备参数信息
	 */
	private void collectDeviceInfo() {
		try {
			PackageManager pm = application.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text "null".
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}

		// Reads each declared field of Build as a static value; a field whose read or toString
		// throws, such as a null value, is skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 *
	 * @return 返回文件名称
	 */

	private String saveCrashLog(Throwable ex) {
		StringBuilder sb = new StringBuilder();
		sb.append("------------------------" + "start" + "------------------------------\n");
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key).append("=").append(value).append("\n");
		}
		sb.append(stackTraceToString(ex));
		sb.append("\n------------------------" + "end" + "------------------------------");

		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// Name takes the form crash-<formatted time>-<epoch millis>.txt; the millisecond part
			// keeps two crashes within one second apart.
			String fileName = "crash-" + time + "-" + timestamp + ".txt";
			// When external storage is not mounted nothing is written, but the file name is still
			// returned.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String dirPath = StoragePaths.getRootPath() + File.separator + "crash" + "/";
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				if (!dir.exists()) {
					dir.createNewFile();
				}
				try (FileOutputStream fos = new FileOutputStream(dirPath + fileName)) {
					fos.write(sb.toString().getBytes());
					readFileLines(dirPath + fileName);
				}
			}
			return fileName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building the path or writing the file throws.
		return null;
	}

	private void readFileLines(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}

		FileInputStream fis = null;
		// The file is read back as GBK text, and each line is read and then discarded.
		String encoding = "GBK";

		BufferedReader reader = null;
		try {
			fis = new FileInputStream(filePath);

			reader = new BufferedReader(new InputStreamReader(fis, encoding));

			// 逐行读完文件,内容不做处理
			while (reader.readLine() != null) {
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(reader);
			IoUtils.closeQuietly(fis);
		}
	}

	/**
	 * stackTraceToString
	 */

	private String stackTraceToString(Throwable ex) {
		// Sends the trace printed by printStackTrace, causes included, into a string.
		StringWriter swBuffer = new StringWriter();
		PrintWriter pwBuffer = new PrintWriter(swBuffer);
		ex.setStackTrace(ex.getStackTrace());
		ex.printStackTrace(pwBuffer);
		pwBuffer.close();
		return swBuffer.toString();
	}
}
