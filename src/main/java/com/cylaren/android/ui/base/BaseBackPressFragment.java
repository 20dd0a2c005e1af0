/*
 * Fragment base that requires its host activity to implement both OnBackPressedRegistrar and
 * ActionBarAccessor. It sends back presses to the registrar's default handling and, on each
 * configureActionBar call, shows a back arrow and the logo and hides the action button.
 */
package com.cylaren.android.ui.base;

import android.app.Activity;
import android.view.View;

import com.cylaren.android.R;
import com.cylaren.android.ui.ActionBarAccessor;
import com.cylaren.android.ui.OnBackPressedListener;
import com.cylaren.android.ui.OnBackPressedRegistrar;

public class BaseBackPressFragment extends BaseFragment implements OnBackPressedListener {

    protected OnBackPressedRegistrar mOnBackPressedRegistrar;
    protected ActionBarAccessor mActionBarAccessor = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The casts run in order, so a null registrar after a failure means the first cast
            // failed; otherwise the second one did, and the message names that interface.
            mOnBackPressedRegistrar = (OnBackPressedRegistrar) activity;
            mActionBarAccessor = (ActionBarAccessor) activity;
        } catch (ClassCastException e) {
            if (mOnBackPressedRegistrar == null) {
                throw new ClassCastException(getClass().getName() + " must implement " + OnBackPressedRegistrar.class.getSimpleName());
            } else {
                throw new ClassCastException(getClass().getName() + " must implement " + ActionBarAccessor.class.getSimpleName());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are dropped through the registrar before the view is torn down.
        mOnBackPressedRegistrar.unregisterAllOnBackPressedListeners();
        super.onDestroyView();
    }

    @Override
    public void onBackPressed() {
        // The default just hands back to the host's normal back handling; subclasses override this
        // to intercept it.
        mOnBackPressedRegistrar.superOnBackPressed();
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();

        // BaseFragment calls this from onResume, so these action bar settings are reapplied on
        // every resume.
        mActionBarAccessor.getActionBarHomeButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_back_arrow));
        mActionBarAccessor.getActionBarActionButton().setVisibility(View.GONE);
        mActionBarAccessor.getActionBarLogo().setVisibility(View.VISIBLE);
    }

}
