/*
 * Non-cancelable full-screen dialog that shows a message over a blurred activity background. Its
 * OK button dismisses the dialog and then calls the listener's goBackToHomePage.
 */
package com.cylaren.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.cylaren.android.R;
import com.cylaren.android.util.BlurUtil;

public class InformationDisplayDialog extends Dialog {

    public static interface InformationDisplayListener {
        public void goBackToHomePage();
    }

    private Typeface openSansBold;
    private Typeface openSansSemiBold;
    private String informationMessage;
    private InformationDisplayListener mInformationDisplayListener;
    private Activity mActivity;

    public InformationDisplayDialog(String informationMessage, Activity activity, InformationDisplayListener informationListener) {
        super(activity, android.R.style.Theme_Black_NoTitleBar);
        this.mActivity = activity;
        this.mInformationDisplayListener = informationListener;
        this.informationMessage = informationMessage;
        openSansBold = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Bold.ttf");
        openSansSemiBold = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Semibold.ttf");
        // Back presses and outside taps do not dismiss the dialog, so the OK button is the only
        // way out.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_information_display_dialog);

        BlurUtil.blurBackground(mActivity, findViewById(R.id.rating_layout));

        TextView informationMessageText = (TextView) findViewById(R.id.info_text);

        // A null or whitespace-only message, such as "  ", which trims to length 0, leaves the
        // layout's default text in place.
        if (null != informationMessage && informationMessage.trim().length() > 0) {
            informationMessageText.setText(informationMessage);
        }

        Button okButton = (Button) findViewById(R.id.info_ok_button);

        okButton.setTypeface(openSansBold);
        informationMessageText.setTypeface(openSansSemiBold);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from dismiss is wrapped, logged to Crashlytics and swallowed, so
                // the listener is still called afterwards.
                try {
                    InformationDisplayDialog.this.dismiss();
                } catch (Exception ex) {
                    Crashlytics.logException(new Exception("Exception caught when calling dismiss, " + ex.toString()));
                }
                // The listener is called unguarded; a null listener throws here on every OK click.
                mInformationDisplayListener.goBackToHomePage();
            }
        });
    }
}
