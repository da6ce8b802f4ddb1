/*
 * Builds an AlertDialog from fields set before the fragment is shown: a title string or title
 * resource, a message, and positive, negative and optional neutral button labels. Callers use
 * showDialog or show(activity, ...), which store the text and callback, apply the dialog style and
 * add the fragment under the tag COMMON_DIALOG. onCreateDialog then reads those fields, lets the
 * subclass adjust the builder, and wires positive and negative clicks to the callback.
 */
package com.ixberel.getmylocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.ixberel.getmylocation.R;

/**
 * Base dialog fragment showing a title, a message
 * and up to three buttons.
 */
abstract class CommonDialogFragment extends DialogFragment {
    /**
     * Cleared when the dialog is closed and set again on attach or build, so show(manager, tag) skips
     * adding a fragment that was already closed.
     */
    boolean isShowable = true;
    protected String title;
    protected String message;
    /**
     * Any value other than 0 or -1 replaces a string title, because onCreateDialog applies it
     * last.
     */
    protected int titleResId;
    /**
     * A button resource equal to 0 or -1 means no button. The neutral one starts at -1, so it is
     * absent unless a subclass sets it.
     */
    protected int positiveButtonRes = android.R.string.ok;
    protected int negativeButtonRes = android.R.string.cancel;
    protected int neutralButtonRes = -1;
    protected DialogCallback callback;

    @Override
    public void onAttach(Context activity) {
        isShowable = true;
        super.onAttach(activity);
    }

    /**
     * Resolves both resource ids to text through the activity before delegating, so the ids must
     * exist in its resources.
     */
    public void showDialog(FragmentActivity activity, int titleResId, int messageResId, DialogCallback callback) {
        show(activity, activity.getText(titleResId).toString(),
                activity.getText(messageResId).toString(), callback);
    }

    public void show(FragmentActivity activity, String title, String message,
                     DialogCallback callback) {
        // Stored before showing because onCreateDialog reads these fields when the dialog is built.
        this.title = title;
        this.message = message;
        this.callback = callback;

        // Style 0 is STYLE_NORMAL. Setting the style here, before the fragment is added, lets it
        // apply when the dialog is built.
        setStyle(0, R.style.MyDialogTheme);
        try {
            show(activity.getSupportFragmentManager(), "COMMON_DIALOG");

        } catch (IllegalStateException x) {
            // A failed show is logged and swallowed, so the caller gets no signal that the dialog
            // did not appear.
            Log.e("Showing Dialog", x.toString());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isShowable) {
            try {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // Committing with state loss lets the dialog be added even after the activity has
                // saved its state, where a plain commit would throw.
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Log.d("ABSDIALOGFRAG", "Exception", e);
            }
        }
    }

    /**
     * Configure builder
     */
    public abstract void configureBuilder(AlertDialog.Builder builder);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (title != null && !title.isEmpty())
            builder.setTitle(title);
        if (message != null && !message.isEmpty())
            builder.setMessage(message);
        if (titleResId != 0 && titleResId != -1)
            builder.setTitle(titleResId);

        // The hook runs after the title and message are set and before the cancelable flag and
        // buttons. Any default button still enabled replaces a button the subclass sets here.
        configureBuilder(builder);

        builder.setCancelable(false);

        if (positiveButtonRes != 0 && positiveButtonRes != -1)
            builder.setPositiveButton(positiveButtonRes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The callback is optional. It receives the button constant passed in
                            // which, and its data is always null.
                            if (callback != null)
                                callback.onDialogResult(which, null);
                        }
                    });

        if (negativeButtonRes != 0 && negativeButtonRes != -1)
            builder.setNegativeButton(negativeButtonRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null)
                        callback.onDialogResult(which, null);
                }
            });

        if (neutralButtonRes != 0 && neutralButtonRes != -1)
            builder.setNeutralButton(neutralButtonRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The neutral button only dismisses; no callback is notified
                }
            });


        isShowable = true;
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void dismiss() {
        isShowable = false;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        isShowable = false;
        super.dismissAllowingStateLoss();
    }
}
