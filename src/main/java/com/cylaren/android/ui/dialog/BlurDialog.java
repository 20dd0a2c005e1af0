/*
 * Full-screen dialog with a title, a message, one or two buttons and an optional close icon over a
 * blurred background taken from the activity. Each button posts its Runnable to a main-thread
 * Handler, dismisses the dialog and reports which control was used to the FlurryLogger. The close
 * icon only dismisses and reports. The one-button constructor hides the bottom button and the
 * close container.
 */
package com.cylaren.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaren.android.R;
import com.cylaren.android.util.BlurUtil;

public class BlurDialog extends Dialog {

    private final Typeface mOpenSansBold;
    private final Typeface mOpenSansSemiBold;
    /**
     * Posting to the main looper runs each button action on a later pass, after the click handler
     * has dismissed the dialog.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final int mTitleStringId;
    private final int mMessageStringId;
    private final int mTopButtonStringId;
    private final int mBottomButtonStringId;
    private final Runnable mTopButtonRunnable;
    private final Runnable mBottomButtonRunnable;
    FlurryLogger mFlurryLogger;
    /**
     * Not final because the one-button constructor sets it after delegating to the full
     * constructor.
     */
    private boolean mIsOneButtonDialog;
    private final boolean mCloseable;

    /**
     * Identifies which control a click came from when reported to the logger.
     */
    public enum FlurryAction {
        TOP_BUTTON, BOTTOM_BUTTON, CLOSE_BUTTON
    }

    public static interface FlurryLogger {
        void logEvents(FlurryAction action);
    }

    public BlurDialog(FlurryLogger flurryLogger, Activity activity, int titleId, int textId, int topButtonText, int bottomButtonText, Runnable topAction,
            Runnable bottomAction, boolean closeable) {
        // Both fonts are loaded from the activity's assets at construction, not in onCreate.
        super(activity, android.R.style.Theme_Black_NoTitleBar);
        mFlurryLogger = flurryLogger;
        mActivity = activity;
        mOpenSansBold = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Bold.ttf");
        mOpenSansSemiBold = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Semibold.ttf");
        mTitleStringId = titleId;
        mMessageStringId = textId;
        mTopButtonStringId = topButtonText;
        mBottomButtonStringId = bottomButtonText;
        mTopButtonRunnable = topAction;
        mBottomButtonRunnable = bottomAction;
        mIsOneButtonDialog = false;
        mCloseable = closeable;
    }

    public BlurDialog(FlurryLogger flurryLogger, Activity activity, int titleId, int textId, int buttonText, Runnable buttonAction) {
        // The bottom text is 0 and the bottom action is null, but neither is read, because the
        // bottom button is hidden in one-button mode; closeable is false.
        this(flurryLogger, activity, titleId, textId, buttonText, 0, buttonAction, null, false);
        // Set after the delegating call; onCreate runs later, so it sees true.
        mIsOneButtonDialog = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_blur_dialog);

        TextView titleText = (TextView) findViewById(R.id.two_button_title_text);
        TextView messageText = (TextView) findViewById(R.id.two_button_message_text);
        Button topButton = (Button) findViewById(R.id.two_button_top_button);
        Button bottomButton = (Button) findViewById(R.id.two_button_bottom_button);

        // Blurs behind the root dialog layout using the activity's content before the texts are
        // applied.
        BlurUtil.blurBackground(mActivity, findViewById(R.id.two_button_dialog_layout));

        topButton.setTypeface(mOpenSansBold);
        titleText.setTypeface(mOpenSansBold);
        messageText.setTypeface(mOpenSansSemiBold);

        titleText.setText(mTitleStringId);
        messageText.setText(mMessageStringId);
        topButton.setText(mTopButtonStringId);

        // The bottom button gets text, font and a listener only in two-button mode; otherwise it
        // is just hidden.
        if (!mIsOneButtonDialog) {
            bottomButton.setText(mBottomButtonStringId);
            bottomButton.setTypeface(mOpenSansBold);
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.post(mBottomButtonRunnable);
                    BlurDialog.this.dismiss();
                    // The logger is called on every click, so a null FlurryLogger throws
                    // NullPointerException when any control is tapped.
                    mFlurryLogger.logEvents(FlurryAction.BOTTOM_BUTTON);
                }
            });
        } else {
            bottomButton.setVisibility(View.GONE);
        }

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.post(mTopButtonRunnable);
                BlurDialog.this.dismiss();
                mFlurryLogger.logEvents(FlurryAction.TOP_BUTTON);
            }
        });

        ImageView closeImageView = (ImageView) findViewById(R.id.close_imageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing runs neither button action; it only dismisses and logs CLOSE_BUTTON.
                BlurDialog.this.dismiss();
                mFlurryLogger.logEvents(FlurryAction.CLOSE_BUTTON);
            }
        });

        // Hides the whole close container, icon included, so the listener above cannot fire.
        if(!mCloseable) {
            LinearLayout closeContainer = (LinearLayout)findViewById(R.id.close_container);
            closeContainer.setVisibility(View.GONE);
        }
    }

}
