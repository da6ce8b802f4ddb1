/*
 * Concrete dialog that adds nothing to the base builder. Callers create it with newInstance and
 * may pick the three button labels through the chainable setButtons.
 */
package com.ixberel.getmylocation.dialog;

import android.support.v7.app.AlertDialog;

public class OptionDialogFragment extends CommonDialogFragment {

    public static OptionDialogFragment newInstance() {

        return new OptionDialogFragment();
    }


    /**
     * Passing 0 or -1 for a slot leaves that button out.
     */
    public OptionDialogFragment setButtons(int positiveButtonRes,
                                           int negativeButtonRes, int neutralButtonRes) {
        this.positiveButtonRes = positiveButtonRes;
        this.negativeButtonRes = negativeButtonRes;
        this.neutralButtonRes = neutralButtonRes;
        return this;
    }

    @Override
    public void configureBuilder(AlertDialog.Builder builder) {

    }
}
