package com.ixberel.getmylocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.k;
import android.support.v4.app.o;
import android.support.v4.app.t;
import android.support.v7.app.d;
import android.util.Log;

import com.ixberel.getmylocation.R;

/**
 * Base dialog fragment showing a title, a message
 * and up to three buttons.
 */
abstract class CommonDialogFragment extends i {
    /**
     * Cleared when the dialog is closed and set again on attach or build, so a(o, tag) skips
     * adding a fragment that was already closed.
     */
    boolean isShowable = true;
    protected String title;
    protected String message;
    protected int titleResId;
    protected int positiveButtonRes = android.R.string.ok;
    protected int negativeButtonRes = android.R.string.cancel;
    /**
     * 0 or -1 means no button is added; only the neutral button starts hidden.
     */
    protected int neutralButtonRes = -1;
    protected DialogCallback callback;

    @Override
    public void a(Context activity) {
        isShowable = true;
        super.a(activity);
    }

    public void showDialog(k activity, int titleResId, int messageResId, DialogCallback callback) {
        show(activity, activity.getText(titleResId).toString(),
                activity.getText(messageResId).toString(), callback);
    }

    public void show(k activity, String title, String message,
                     DialogCallback callback) {
        // Stored before showing because c(Bundle) reads these fields when the dialog is built.
        this.title = title;
        this.message = message;
        this.callback = callback;

        a(0, R.style.MyDialogTheme);
        // An IllegalStateException from showing is logged rather than thrown.
        try {
            a(activity.g(), "COMMON_DIALOG");

        } catch (IllegalStateException x) {
            Log.e("Showing Dialog", x.toString());
        }
    }

    @Override
    public void a(o manager, String tag) {
        if (isShowable) {
            try {
                // Adds and commits in a transaction of its own; an IllegalStateException is only
                // logged.
                t ft = manager.a();
                ft.a(this, tag);
                ft.c();
            } catch (IllegalStateException e) {
                Log.d("ABSDIALOGFRAG", "Exception", e);
            }
        }
    }

    /**
     * Configure builder
     */
    public abstract void configureBuilder(d.a builder);

    @Override
    public Dialog c(Bundle savedInstanceState) {
        d.a builder = new d.a(k());

        // Null or empty strings are skipped, so a dialog can rely on titleResId alone.
        if (title != null && !title.isEmpty())
            builder.a(title);
        if (message != null && !message.isEmpty())
            builder.b(message);
        // Applied after the string title, so when both are set the resource call comes last.
        if (titleResId != 0 && titleResId != -1)
            builder.a(titleResId);

        // Subclasses add their own content before the buttons are added.
        configureBuilder(builder);

        builder.a(false);

        if (positiveButtonRes != 0 && positiveButtonRes != -1)
            builder.a(positiveButtonRes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Reports the button constant as which; data is always null here.
                            if (callback != null)
                                callback.onDialogResult(which, null);
                        }
                    });

        if (negativeButtonRes != 0 && negativeButtonRes != -1)
            builder.b(negativeButtonRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null)
                        callback.onDialogResult(which, null);
                }
            });

        if (neutralButtonRes != 0 && neutralButtonRes != -1)
            builder.c(neutralButtonRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The neutral button only dismisses; no callback is notified
                }
            });


        isShowable = true;
        // Create the AlertDialog object and return it
        return builder.b();
    }

    @Override
    public void c() {
        isShowable = false;
        super.c();
    }

    @Override
    public void e() {
        isShowable = false;
        super.e();
    }
}
