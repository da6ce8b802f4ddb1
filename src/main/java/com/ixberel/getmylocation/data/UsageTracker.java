package com.ixberel.getmylocation.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tracks how often the app is used
 * and whether to ask for a review.
 */
public class UsageTracker {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    /**
     * The count starts at 1, so the prompt becomes due on the third use (1 -> 2 -> 3).
     */
    public boolean isRatePromptDue() {
        return (preferences.getInt("APP_IN_USE", 1) > 2);
    }

    public UsageTracker(Context context) {
        // The canonical class name is used as the file name, so this file is separate from the
        // other preference files.
        preferences = context.getSharedPreferences(UsageTracker.class.getCanonicalName(),
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setAskReview(boolean askReview) {
        editor.putBoolean("ASK_REVIEW", askReview);
        // Written with commit(), so the write finishes before this call returns.
        editor.commit();
    }

    public boolean isAskReview() {
        return preferences.getBoolean("ASK_REVIEW", false);
    }

    /** Counts app uses until a review prompt is due; resets the count once it reaches 3. */
    public void incrementAppUsage() {
        int current = preferences.getInt("APP_IN_USE", 1);
        // Read before incrementing, so the new count is only seen on the next call.
        boolean isDue = isRatePromptDue();

        if (!isDue) {
            editor.putInt("APP_IN_USE", ++current);
            editor.commit();
        } else if (current >= 3) {
            editor.putInt("APP_IN_USE", 1);
            editor.commit();
        }
    }
}
