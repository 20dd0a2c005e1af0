/*
 * Takes a screenshot of the activity, blurs it with the support RenderScript intrinsic blur, and
 * sets the result as the given view's background. The blurred bitmap is attached only in the last
 * step. Any exception thrown before that step is caught and logged, which leaves the view's
 * background as it was.
 */
package com.cylaren.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BlurUtil {
    public static final String TAG = BlurUtil.class.getSimpleName();

    @SuppressLint("NewApi")
    public static void blurBackground(Activity activity, View layoutToGetBlur) {
        DeviceUtil.hideKeyboard(layoutToGetBlur);

        try {
            Bitmap bipmap = DialogUtil.takeScreenShot(activity);

            RenderScript rs = RenderScript.create(activity);

            // createBitmap is a static Bitmap method called through the instance. Its result is
            // the target that the blurred output is copied into.
            final Bitmap blurredBitmap = bipmap.createBitmap(bipmap);

            Allocation input = Allocation.createFromBitmap(
                    rs, bipmap, Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SCRIPT
            );

            // The output allocation reuses the input's type, so its dimensions and element layout
            // match the input for forEach and copyTo.
            Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 means four 8-bit channels per pixel, the element type the blur runs on.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Set the blur radius
            script.setInput(input);
            // 25 is the largest radius that ScriptIntrinsicBlur accepts.
            script.setRadius(25);
            script.forEach(output);

            output.copyTo(blurredBitmap);
            rs.destroy();

            /*
             * setBackground was only added in API 16, but there is an equivalent method in older
             * versions that we can use as a work-around.
             */
            if (DeviceUtil.hasJellyBean()) {
                layoutToGetBlur.setBackground(new BitmapDrawable(activity.getResources(), blurredBitmap));
            } else {
                layoutToGetBlur.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurredBitmap));
            }
        } catch (RSRuntimeException e) {
            LogHelper.logError(TAG, "Couldn't execute blurBackground, RenderScript runtime problem", e);
        } catch (Exception e) {
            LogHelper.logError(TAG, "Couldn't execute blurBackground", e);
        }
    }
}
