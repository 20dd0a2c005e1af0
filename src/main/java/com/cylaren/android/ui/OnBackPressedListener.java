/*
 * Callback for a back press, registered through OnBackPressedRegistrar.
 */
package com.cylaren.android.ui;

public interface OnBackPressedListener {
     void onBackPressed();
}
