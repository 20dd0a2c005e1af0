/*
 * Binds UpgradeToPlusFragment's status text and upgrade button by id with Butter Knife: inject
 * finds and casts both required views, and reset clears them.
 */
package com.cylaren.android.ui.settings.upgradetoplus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class UpgradeToPlusFragment$$ViewInjector<T extends com.cylaren.android.ui.settings.upgradetoplus.UpgradeToPlusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upgrade_optedIn_textView, "field 'mOptedInTextView'");
    target.mOptedInTextView = (TextView) finder.castView(view, R.id.upgrade_optedIn_textView, "field 'mOptedInTextView'");
    // A missing upgrade_button id makes the lookup fail, with the quoted field name in its
    // message.
    view = finder.findRequiredView(source, R.id.upgrade_button, "field 'mUpgradeButton'");
    target.mUpgradeButton = (Button) finder.castView(view, R.id.upgrade_button, "field 'mUpgradeButton'");
  }

  @Override public void reset(T target) {
    target.mOptedInTextView = null;
    target.mUpgradeButton = null;
  }
}
