/*
 * Binds the list fragment's refresh container and list view to their required layout views and
 * clears both on reset; either view missing or of the wrong type fails with an error naming the
 * field.
 */
package com.cylaren.android.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class MessageListFragment$$ViewInjector<T extends com.cylaren.android.ui.message.MessageListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list_container, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.message_list_container, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.message_list, "field 'mMessageList'");
    target.mMessageList = finder.castView(view, R.id.message_list, "field 'mMessageList'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mMessageList = null;
  }
}
