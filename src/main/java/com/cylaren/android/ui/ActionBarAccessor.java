/*
 * Gives callers the action bar's home button, logo and action button views.
 */
package com.cylaren.android.ui;

import android.widget.ImageView;

public interface ActionBarAccessor {
    ImageView getActionBarHomeButton();

    ImageView getActionBarLogo();

    ImageView getActionBarActionButton();
}
