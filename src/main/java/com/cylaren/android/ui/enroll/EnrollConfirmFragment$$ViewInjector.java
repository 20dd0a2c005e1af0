/*
 * Binds the single OK button of EnrollConfirmFragment. inject looks up ok_button in the source and
 * stores it as a Button in okButton, and reset clears that field so the fragment drops its view
 * reference.
 */
package com.cylaren.android.ui.enroll;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class EnrollConfirmFragment$$ViewInjector<T extends com.cylaren.android.ui.enroll.EnrollConfirmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ok_button, "field 'okButton'");
    target.okButton = (Button) finder.castView(view, R.id.ok_button, "field 'okButton'");
  }

  @Override public void reset(T target) {
    target.okButton = null;
  }
}
