/*
 * Displays a crash report passed in the launching intent's "error" extra. Tapping the send button
 * opens an email chooser with that text as the message body.
 */
package com.ixberel.getmylocation.crash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixberel.getmylocation.R;

public class CrashReportActivity extends Activity {

  private Button sendButton;
  private TextView errorText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This runs on every creation of the activity. A CrashHandler built with this activity becomes
    // the handler for uncaught exceptions on any thread that has none of its own.
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

    setContentView(R.layout.myloc_exception_handler);
    sendButton = (Button) findViewById(R.id.ibSendException);
    errorText = (TextView) findViewById(R.id.error);

    // The value is final so the click listener below can capture it. It is null when the intent
    // carries no "error" extra.
    final String error = getIntent().getStringExtra("error");
    errorText.setText(error);

    sendButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        sendErrorReport(error);
      }
    });
  }

  private void sendErrorReport(String error) {

    // ACTION_SENDTO with a mailto URI limits the choice to email apps.
    Intent sendErrorIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
        "mailto", "crash-reports@mail.example", null));
    sendErrorIntent.putExtra(Intent.EXTRA_TEXT, error);
    startActivity(Intent.createChooser(sendErrorIntent, "Send email..."));
  }

}
