/*
 * A full-screen, title-less dialog shown over the given activity. The constructor loads two Open
 * Sans typefaces from the app's assets. onCreate inflates the enroll confirmation layout, blurs
 * its root layout through BlurUtil using the activity, applies the fonts to the two messages and
 * the OK button, and closes the dialog when OK is tapped.
 */
package com.cylaren.android.ui.enroll;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaren.android.R;
import com.cylaren.android.util.BlurUtil;

/**
 * Blur dialog shown from the enroll confirmation screen.
 */
public class EnrollBlurDialog extends Dialog {

    private Activity mActivity;
    private Typeface openSansBold;
    private Typeface openSansSemiBold;
    private TextView oopsText;
    private TextView notConfirmedText;
    private RelativeLayout mainLayout;

    public EnrollBlurDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar);
        this.mActivity = activity;

        // Both fonts are read from assets on every construction, so each new dialog re-creates its
        // Typeface objects before onCreate applies them.
        openSansBold = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Bold.ttf");
        openSansSemiBold = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Semibold.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request that follows must come before setContentView, because Android
        // rejects window feature requests once content has been added.
        super.onCreate(savedInstanceState);

        // Hide the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Center the dialog vertically and horizontally
        getWindow().setGravity(Gravity.CENTER);

        // Set the view
        setContentView(R.layout.layout_enroll_confirm_dialog);
        setCancelable(true);

        oopsText = (TextView) findViewById(R.id.oops_text);
        notConfirmedText = (TextView) findViewById(R.id.not_confirmed_text);
        mainLayout = (RelativeLayout) findViewById(R.id.main_enroll_confirm_layout);
        // This runs after setContentView, so mainLayout is the inflated root of the dialog layout
        // rather than null when it is handed to BlurUtil.
        BlurUtil.blurBackground(mActivity, mainLayout);

        oopsText.setTypeface(openSansBold);
        notConfirmedText.setTypeface(openSansSemiBold);

        Button okButton = (Button) findViewById(R.id.enroll_confirm_ok_button);
        okButton.setTypeface(openSansBold);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only action here; because setCancelable(true) was set, Back also
                // dismisses the dialog.
                dismiss();
            }
        });
    }

}
