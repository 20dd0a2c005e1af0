/*
 * Development helpers: a short "not yet implemented" toast, a shared click listener that shows it,
 * and a fixed list of sample country names.
 */
package com.cylaren.android.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cylaren.android.R;

public class DevelopmentUtil {
    private DevelopmentUtil() {}

    public static Toast getNotYetImplementedToast(Context context) {
        return Toast.makeText(context, R.string.not_yet_implemented, Toast.LENGTH_SHORT);
    }

    /**
     * One static listener instance is shared by every view it is attached to, so mToast holds the
     * last toast from any of those views. Cancelling that toast first keeps rapid taps from
     * stacking up toasts.
     */
    public static final View.OnClickListener NOT_YET_IMPLEMENTED_CLICK_LISTENER = new View.OnClickListener() {
        private Toast mToast;

        @Override
        public void onClick(View v) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = getNotYetImplementedToast(v.getContext());
            mToast.show();
        }
    };

    public static String[] getExampleCountryNames() {
        return new String[] {"United States", "United Kingdom", "France", "Mexico", "Canada"};
    }

}
