/*
 * Binds FaqFragment's content container to its field with Butter Knife: inject looks up the
 * required view by id and casts it to LinearLayout, and reset clears the field again.
 */
package com.cylaren.android.ui.settings.help;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class FaqFragment$$ViewInjector<T extends com.cylaren.android.ui.settings.help.FaqFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with the quoted field name in its message if faq_content_container is not
    // in the source's hierarchy.
    view = finder.findRequiredView(source, R.id.faq_content_container, "field 'mContentLinearLayout'");
    target.mContentLinearLayout = (LinearLayout) finder.castView(view, R.id.faq_content_container, "field 'mContentLinearLayout'");
  }

  @Override public void reset(T target) {
    target.mContentLinearLayout = null;
  }
}
