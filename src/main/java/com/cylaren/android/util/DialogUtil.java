/*
 * Builds and shows the app's standard dialogs and captures the current window as a bitmap. Each
 * dialog method makes a fresh AlertDialog.Builder on the given context and shows it at once, so
 * the context must be able to host a window; nothing is kept between calls.
 */
package com.cylaren.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Dialogs and the screenshot the blurred dialogs draw behind them.
 */
public class DialogUtil {

    /**
     * Draws the activity's whole window into a new bitmap.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a decor view not yet laid out (0
        // x 0) gives a 1 x 1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Renders the view tree in its present state; the bitmap is new on each call and belongs
        // to the caller.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static ProgressDialog getDownloadDialog(Context context) {
        // Returned unconfigured and not shown; the caller sets it up and calls show().
        return new ProgressDialog(context);
    }

    /**
     * The accept button runs the action; the decline button only closes the dialog.
     */
    public static void showConfirmationDialog(Context context, int titleId, int messageId, int acceptId, int declineId,
                                              final Runnable acceptAction) {
        // A null decline action gives a decline button that only dismisses.
        showConfirmationDialog(context, titleId, messageId, acceptId, declineId, acceptAction, null);
    }

    /**
     * As above; the decline button also runs declineAction when one is given.
     */
    public static void showConfirmationDialog(Context context, int titleId, int messageId, int acceptId, int declineId,
                                              final Runnable acceptAction, final Runnable declineAction) {
        // With no decline action the negative button gets a null listener, and AlertDialog still
        // dismisses the dialog when that button is pressed.
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(acceptId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        acceptAction.run();
                    }
                })
                .setNegativeButton(declineId, declineAction == null ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        declineAction.run();
                    }
                })
                .show();
    }

    public static void showDialog(Context context, String title, String message, String buttonText) {
        // The single button has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }
}
