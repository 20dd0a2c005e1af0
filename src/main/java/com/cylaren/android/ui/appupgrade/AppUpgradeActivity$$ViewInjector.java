/*
 * Copies four views of the upgrade screen from the layout into the activity's fields: an image,
 * body text, and yes and no controls. Each is looked up by id and cast to the field's declared
 * type; reset nulls all four.
 */
package com.cylaren.android.ui.appupgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class AppUpgradeActivity$$ViewInjector<T extends AppUpgradeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is missing, so a layout lacking one
    // breaks injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.appupgrade_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.appupgrade_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.appupgrade_body, "field 'mBodyText'");
    target.mBodyText = finder.castView(view, R.id.appupgrade_body, "field 'mBodyText'");
    view = finder.findRequiredView(source, R.id.appupgrade_yes, "field 'mYesButton'");
    target.mYesButton = finder.castView(view, R.id.appupgrade_yes, "field 'mYesButton'");
    view = finder.findRequiredView(source, R.id.appupgrade_no, "field 'mNoButton'");
    target.mNoButton = finder.castView(view, R.id.appupgrade_no, "field 'mNoButton'");
  }

  @Override public void reset(T target) {
    target.mImageView = null;
    target.mBodyText = null;
    target.mYesButton = null;
    target.mNoButton = null;
  }
}
