/*
 * Turns an uncaught exception into a report screen. The stack trace is printed into a string and
 * passed as the "error" extra. The report starts in a fresh task, and then the crashed activity
 * finishes and the process is killed.
 */
package com.ixberel.getmylocation.crash;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Opens CrashReportActivity with the stack trace of an uncaught exception, then ends the crashed
 * activity and the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
  private final Activity activity;

  public CrashHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    StringWriter stackTrace = new StringWriter();
    // The printed form begins with the exception's class name and message, followed by its frames.
    throwable.printStackTrace(new PrintWriter(stackTrace));

    Intent intent = new Intent(activity, CrashReportActivity.class);
    intent.putExtra("error", stackTrace.toString());
    // CLEAR_TASK only takes effect together with NEW_TASK; with both, the report becomes the root
    // of a cleared task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);

    activity.finish();
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
