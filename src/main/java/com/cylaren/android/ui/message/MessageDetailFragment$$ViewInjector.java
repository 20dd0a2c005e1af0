/*
 * Binds the five view fields of a MessageDetailFragment to views in its inflated layout through
 * ButterKnife, and clears them again on reset. Each lookup is required, so a missing id or a view
 * of the wrong type fails with an error naming the field instead of leaving it null.
 */
package com.cylaren.android.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class MessageDetailFragment$$ViewInjector<T extends com.cylaren.android.ui.message.MessageDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same find-then-cast pair repeats for each field; the quoted text only labels errors, and
    // each id must match the fragment's @InjectView annotation.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.message_icon, "field 'mMessageIcon'");
    target.mMessageIcon = finder.castView(view, R.id.message_icon, "field 'mMessageIcon'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'mMessageTitle'");
    target.mMessageTitle = finder.castView(view, R.id.message_title, "field 'mMessageTitle'");
    view = finder.findRequiredView(source, R.id.message_body, "field 'mMessageBody'");
    target.mMessageBody = finder.castView(view, R.id.message_body, "field 'mMessageBody'");
    view = finder.findRequiredView(source, R.id.message_delete_icon, "field 'mMessageDeleteIcon'");
    target.mMessageDeleteIcon = finder.castView(view, R.id.message_delete_icon, "field 'mMessageDeleteIcon'");
  }

  /**
   * Nulls every bound field so the fragment holds no views once its layout is gone.
   */
  @Override public void reset(T target) {
    target.mRootLayout = null;
    target.mMessageIcon = null;
    target.mMessageTitle = null;
    target.mMessageBody = null;
    target.mMessageDeleteIcon = null;
  }
}
