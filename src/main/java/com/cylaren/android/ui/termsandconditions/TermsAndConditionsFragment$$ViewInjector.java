/*
 * Binds the OK button of the terms layout after the base web-view fragment's own views have been
 * bound.
 */
package com.cylaren.android.ui.termsandconditions;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cylaren.android.R;
import com.cylaren.android.ui.base.BaseWebViewFragment$$ViewInjector;

public class TermsAndConditionsFragment$$ViewInjector<T extends TermsAndConditionsFragment> extends BaseWebViewFragment$$ViewInjector<T> {
    /**
     * Calls the base injector first so inherited view fields are set before this class adds
     * okButton.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.termsAndConditions_ok_button, "field 'okButton'");
        target.okButton = finder.castView(view, R.id.termsAndConditions_ok_button, "field 'okButton'");
    }

    /**
     * Clears the inherited fields through the base reset, then clears okButton.
     */
    @Override public void reset(T target) {
      super.reset(target);

      target.okButton = null;
    }
}
