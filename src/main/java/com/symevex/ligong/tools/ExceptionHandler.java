/*
 * Turns an uncaught exception into a stack-trace string and optionally appends it to a log file.
 * It then lets a SkipStatus callback close screens and starts a chosen activity with the trace in
 * a "msg" extra. A single shared instance is configured through the setters, and each step is
 * skipped while its setting is unset.
 */
package com.symevex.ligong.tools;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理器：保存错误日志，关闭界面，打开异常提示界面
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	/** 崩溃时关闭界面的方式 */
	public interface SkipStatus {
		public void skip(Context mContext);
	}

	private static ExceptionHandler instance;

	private Context mContext;
	private SkipStatus skipStatus;
	private boolean save;
	private String filename;
	private String fileDirs;
	private Class<?> clazz;

	/**
	 * Always returns the same instance but overwrites its context with the caller's, so the crash
	 * path uses the context from the latest call.
	 */
	public static synchronized ExceptionHandler getInstance(Context context) {
		if (instance == null) {
			instance = new ExceptionHandler();
		}
		instance.mContext = context;
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		String log = writer.toString();
		// When save is true, fileDirs and filename must both be set, since new File(null) throws.
		// The file opens in append mode, so crashes accumulate. A write failure is only printed,
		// so the later steps still run.
		if (save) {
			File dirs = new File(fileDirs);
			dirs.mkdirs();
			try {
				FileWriter fw = new FileWriter(new File(dirs, filename), true);
				fw.write(log);
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (skipStatus != null) {
			skipStatus.skip(mContext);
		}
		if (clazz != null) {
			Intent intent = new Intent(mContext, clazz);
			// The stored context need not be an activity, and starting an activity from such a
			// context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("msg", log);
			mContext.startActivity(intent);
		}
	}

	public void setSkipStatus(SkipStatus skipStatus) {
		this.skipStatus = skipStatus;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFileDirs(String fileDirs) {
		this.fileDirs = fileDirs;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}
}
