package com.cylaren.android.ui.enroll;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cylaren.android.R;
import com.cylaren.android.ui.base.BaseActivity;

/**
 * Hosts EnrollConfirmFragment.
 */
public class EnrollConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity);

        // Added only on first creation; after a restore the fragment manager re-adds it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.main_content, new EnrollConfirmFragment(), EnrollConfirmFragment.TAG);
            fragmentTransaction.commit();
        }
    }
}
