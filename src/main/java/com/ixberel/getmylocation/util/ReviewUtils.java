/*
 * Builds the title and message for a rating prompt from string resources and shows them in an
 * OptionDialogFragment. The positive button opens the rating page given by StoreLinks and records
 * in UsageTracker that a review was asked for. Any failure while opening that page is shown as a
 * toast with the exception's message.
 */
package com.ixberel.getmylocation.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.data.UsageTracker;
import com.ixberel.getmylocation.dialog.DialogCallback;
import com.ixberel.getmylocation.dialog.OptionDialogFragment;

public class ReviewUtils {

    public static String getReviewTitle(Context context) {
        // Title is the review_title text, a space, then the app name.
        String appName = (String) context.getResources().getText(R.string.app_name);
        String title = (String) context.getResources().getText(R.string.review_title)
                + " " + appName;
        return title;
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
    /**
     * An empty message shows nothing, so callers can pass blank text without an empty toast
     * appearing.
     */
    public static void showToast(Context context, String message) {
        if (!message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
    public static String getReviewMessage(Context context) {
        String appName = (String) context.getResources().getText(R.string.app_name);
        // Result reads review_msg1, the app name in single quotes followed by ". ", then
        // review_msg2 and a closing period.
        String msg = (String) context.getResources().getText(R.string.review_msg1)
                + " '" + appName + "'. "
                + (String) context.getResources().getText(R.string.review_msg2)
                + ".";
        return msg;
    }

    /**
     * The context is cast to FragmentActivity to show the dialog, so this must be called with such
     * an activity.
     */
    public static void promptForReview(final Context context) {
        OptionDialogFragment
                .newInstance()
                .setButtons(R.string.rate_app, R.string.review_btn_later, -1)
                .show((FragmentActivity)context,
                        getReviewTitle(context),
                        getReviewMessage(context),
                        new DialogCallback() {
                            @Override
                            public void onDialogResult(int result, Object data) {
                                // Only the positive button acts; "later" or any other result
                                // leaves the review flag unset.
                                if (result == DialogInterface.BUTTON_POSITIVE) {
                                    try {
                                        Uri uri = StoreLinks.getRateUri(context);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        context.startActivity(intent);
                                        // The flag is recorded only after startActivity returns,
                                        // so if launching the view intent throws, it stays unset
                                        // and the toast is shown instead.
                                        UsageTracker usageTracker = new UsageTracker(context);
                                        usageTracker.setAskReview(true);
                                    } catch (Exception e) {
                                       showToast(context, e.getMessage());
                                    }
                                }
                            }
                        });
    }

}
