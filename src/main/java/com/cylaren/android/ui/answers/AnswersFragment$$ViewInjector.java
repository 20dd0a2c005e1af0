/*
 * Looks up the fragment's additional-text view by id and stores it in its field; reset clears that
 * field again.
 */
package com.cylaren.android.ui.answers;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class AnswersFragment$$ViewInjector<T extends AnswersFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails instead of returning null when the id is missing, and the quoted description names the
    // field in the error.
    view = finder.findRequiredView(source, R.id.answers_additional_textView, "field 'mAdditionalTextView'");
    target.mAdditionalTextView = finder.castView(view, R.id.answers_additional_textView, "field 'mAdditionalTextView'");
  }

  @Override public void reset(T target) {
    target.mAdditionalTextView = null;
  }
}
