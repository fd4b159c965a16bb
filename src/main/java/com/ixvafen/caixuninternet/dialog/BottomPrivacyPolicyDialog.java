/*
 * Builds a bottom sheet dialog that shows a privacy policy layout with no data or callbacks; its
 * only interaction is the close icon, whose click dismisses the dialog.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

public class BottomPrivacyPolicyDialog {
    public static final class Builder
            extends SuperBaseDialog.Builder<Builder>
            {


        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_bottom_privacy_policy);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);

            setOnClickListener(R.id.iv_close);

        }



        @Override
        public void onClick(View v) {
            // Any click routed here dismisses the dialog, whatever the view.
            dismiss();
        }

    }
}
