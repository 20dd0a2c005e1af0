/*
 * Registers back-press listeners. Removal is only all at once, since no single unregister exists.
 */
package com.cylaren.android.ui;

public abstract interface OnBackPressedRegistrar {
    public abstract void registerOnBackPressedListener(OnBackPressedListener listener);

    public abstract void unregisterAllOnBackPressedListeners();

    public abstract void superOnBackPressed();
}
