/*
 * ButterKnife view binder for EulaFragment: inject binds the base class views first, then finds
 * and casts the next and cancel buttons into the fragment's fields. reset clears them so the
 * fragment keeps no views.
 */
package com.cylaren.android.ui.eula;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

public class EulaFragment$$ViewInjector<T extends com.cylaren.android.ui.eula.EulaFragment> extends com.cylaren.android.ui.base.BaseWebViewFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, com.cylaren.android.R.id.eula_next_button, "field 'mNextButton'");
    target.mNextButton = finder.castView(view, com.cylaren.android.R.id.eula_next_button, "field 'mNextButton'");
    view = finder.findRequiredView(source, com.cylaren.android.R.id.eula_cancel_button, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, com.cylaren.android.R.id.eula_cancel_button, "field 'mCancelButton'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mNextButton = null;
    target.mCancelButton = null;
  }
}
