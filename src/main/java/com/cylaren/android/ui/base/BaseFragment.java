/*
 * Abstract support-library Fragment base that logs every lifecycle callback and its arguments
 * under the runtime class name. It also wires the fragment up in order: Slim.injectCallbacks on
 * attach, then graph injection and Slim.injectExtras on create, then ButterKnife view binding once
 * a view exists. On every resume it calls the configureActionBar hook, which subclasses override.
 */
package com.cylaren.android.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obtebex.slim.Slim;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    @Inject
    protected PreferencesUtil mPreferencesUtil;
    @Inject
    protected AnalyticsUtil mAnalyticsUtil;

    /**
     * Cached log tag, filled lazily by getClassTag.
     */
    private String mTag = null;

    /** Base Fragment Lifecycle */

    @Override
    public void onAttach(Activity activity) {
        LogHelper.log(getClassTag(), "onAttach {activity: " + activity + "}");
        super.onAttach(activity);
        // Called after the framework attach, passing both the fragment and its host activity.
        Slim.injectCallbacks(this, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onCreate {savedInstanceState: " + savedInstanceState + "}");

        super.onCreate(savedInstanceState);
        // Injected fields are filled only here, so they are still null in onAttach and onInflate,
        // which run earlier. Slim.injectExtras then reads the arguments Bundle, which is null if
        // none were set.
        GraphHolder.getInstance().inject(this);
        Slim.injectExtras(getArguments(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onCreateView{inflater: " + inflater + ", container: " + container + ", savedInstanceState: " + savedInstanceState + "}");
        // Fragment's default returns null, so a subclass must override this to supply a view; with
        // no view, onViewCreated and the ButterKnife binding never run.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onViewCreated {view: " + view + ", savedInstanceState: " + savedInstanceState + "}");
        // Binds annotated view fields against the newly created view, so they are available from
        // this point on.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onActivityCreated {savedInstanceState: " + savedInstanceState + "}");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogHelper.log(getClassTag(), "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogHelper.log(getClassTag(), "onResume");
        super.onResume();
        // Runs after the framework resume, so subclasses restyle the action bar each time the
        // fragment returns to the foreground.
        configureActionBar();
    }

    @Override
    public void onPause() {
        LogHelper.log(getClassTag(), "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogHelper.log(getClassTag(), "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogHelper.log(getClassTag(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogHelper.log(getClassTag(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        LogHelper.log(getClassTag(), "onDetach");
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogHelper.log(getClassTag(), "onSaveInstanceState {outState: " + outState + "}");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.log(getClassTag(), "onActivityResult {requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data + "}");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogHelper.log(getClassTag(), "onHiddenChanged {hidden: " + hidden + "}");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onInflate {activity: " + activity + ", attrs: " + attrs + ", savedInstanceState: " + savedInstanceState + "}");
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onViewStateRestored {savedInstanceState: " + savedInstanceState + "}");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        LogHelper.log(getClassTag(), "onLowMemory");
        super.onLowMemory();
    }

    /** Protected Utility Methods */

    protected void configureActionBar() {
        // Do not do anything
    }

    /**
     * Empty hook for subclasses to override; the base does nothing.
     */
    protected void updateOnSettingChange() {

    }

    /** Private Utility Methods */

    private String getClassTag() {
        // getClass() gives the runtime subclass, so a subclass Foo logs "onStart" under tag "Foo";
        // the name is computed once and reused.
        if (mTag == null) {
            mTag = getClass().getSimpleName();
        }
        return mTag;
    }

}
