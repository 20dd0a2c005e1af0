/*
 * Binds SplashActivity's progress bar: inject finds the R.id.progress view in the given source,
 * fails if it is missing, and casts it into mProgressBar; reset sets that field back to null.
 */
package com.cylaren.android.ui.splash;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    target.mProgressBar = null;
  }
}
