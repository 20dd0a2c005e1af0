/*
 * Binds the pager fragment's mMessagePager field to the required message_detail_pager view and
 * nulls it on reset; a missing or mistyped view fails with an error naming the field.
 */
package com.cylaren.android.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class MessageDetailPagerFragment$$ViewInjector<T extends com.cylaren.android.ui.message.MessageDetailPagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_detail_pager, "field 'mMessagePager'");
    target.mMessagePager = finder.castView(view, R.id.message_detail_pager, "field 'mMessagePager'");
  }

  @Override public void reset(T target) {
    target.mMessagePager = null;
  }
}
