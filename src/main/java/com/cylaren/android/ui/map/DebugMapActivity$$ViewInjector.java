/*
 * Binds the debug map layout's two buttons and its info panel to fields of DebugMapActivity, then
 * clears them again. inject finds each view by id as a required view and casts it to the field's
 * type, while reset nulls the same three fields.
 */
package com.cylaren.android.ui.map;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class DebugMapActivity$$ViewInjector<T extends DebugMapActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // The quoted field name is only used to describe the failure when the view is absent or of
      // the wrong type.
      view = (View) finder.findRequiredView(source, R.id.setLocationButton, "field 'mSetLocationButton'");
      target.mSetLocationButton = (Button) finder.castView(view, R.id.setLocationButton, "field 'mSetLocationButton'");
      view = (View) finder.findRequiredView(source, R.id.unsetLocationButton, "field 'mUnsetLocationButton'");
      target.mUnsetLocationButton = (Button) finder.castView(view, R.id.unsetLocationButton, "field 'mUnsetLocationButton'");
      view = (View) finder.findRequiredView(source, R.id.detailInfoPanel, "field 'mDetailInfoPanel'");
      target.mDetailInfoPanel = (TextView) finder.castView(view, R.id.detailInfoPanel, "field 'mDetailInfoPanel'");
    }

    /**
     * Undoes inject, so the target no longer refers to the views.
     */
    @Override public void reset(T target) {
      target.mSetLocationButton = null;
      target.mUnsetLocationButton = null;
      target.mDetailInfoPanel = null;
    }
  }
