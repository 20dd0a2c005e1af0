package com.cylaren.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.apache.commons.lang.StringUtils;

public class DeviceUtil {
    private final static String TEXT_DEFAULT = "";

    /**
     * Hides soft input from a view.
     * @param view View that should hide the soft keyboard.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // HIDE_IMPLICIT_ONLY leaves the keyboard open if it was shown explicitly. See
        // hideKeyboardAnyway.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboardAnyway(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // Flag 0 hides the keyboard however it was opened.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard
     * @param activity the activity that will show the soft keyboard
     */
    public static void showKeyboard(Activity activity) {
        // A null activity is a no-op.
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // This toggles, so calling it while the keyboard is already shown forced hides it
            // again.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Checks whether the device is running Android 4.1 (API 16) or higher
     * @return boolean whether Android 4.1 (API 16) or higher
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Calculates the current device id
     * @return String device id
     */
    public static String getDeviceId(Context context) {
        // fallback when the telephony device id is unavailable
        String deviceId =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // get a valid device id
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // any device which supports calling.
        // the deviceId will always return null for some tablets.
        if (telephonyManager != null
                && StringUtils.isEmpty(telephonyManager.getDeviceId()) == false) {
            deviceId = telephonyManager.getDeviceId();
        }

        return deviceId;
    }

    /**
     * Returns the manufacturer and model of this device.
     * @return String manufacture and model
     */
    public static String getDeviceName() {
        // get the manufacturer and model information for the device.
        String deviceName =
                StringUtils.defaultString(Build.MANUFACTURER) + " "
                        + StringUtils.defaultString(Build.MODEL);

        // remove the whitespace for the front and the back of the string.
        deviceName = deviceName.trim();

        return deviceName;
    }

    /**
     * Queries the {@link TelephonyManager} for a carrier name
     * @return the carrier name
     */
    public static String getCarrierName(Context context) {
        String carrier = null;

        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The result is "" when there is no TelephonyManager or the operator name is blank.
        if (manager != null) {

            if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                carrier = manager.getSimOperatorName();

            } else {
                carrier = "Net-" + manager.getNetworkOperatorName();
            }
        }

        carrier = StringUtils.defaultIfBlank(carrier, TEXT_DEFAULT);
        return carrier;
    }

    /**
     * Queries the {@link TelephonyManager} for a carrier mccMnc code.
     * @return the carrier mccMnc code.
     */
    public static String getCarrierMccMnc(Context context) {
        String carrier = null;

        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null) {
            if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                // With a ready SIM this is the MCC followed by the MNC, 5 or 6 digits. Otherwise
                // it is the network's code with the "Net-" prefix.
                carrier = manager.getSimOperator();
            } else {
                carrier = "Net-" + manager.getNetworkOperator();
            }
        }

        carrier = StringUtils.defaultIfBlank(carrier, TEXT_DEFAULT);
        return carrier;
    }

    /**
     * Queries the {@link TelephonyManager} for a country code that is available on the SIM.
     *
     * @return the country ISO code.
     */
    public static String getCarrierCountryCode(Context context) {
        String carrier = null;

        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null) {
            // This reads only the SIM's ISO-3166 country code and ignores the network, so it is ""
            // without a SIM.
            carrier = manager.getSimCountryIso();
        }

        carrier = StringUtils.defaultIfBlank(carrier, TEXT_DEFAULT);
        return carrier;
    }
}
