package com.cylaren.android.ui.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cylaren.android.R;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.eula.EulaActivity;

/**
 * Hosts EnrollFragment.
 */
public class EnrollActivity extends BaseActivity implements EnrollFragment.EnrollCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity);

        // Added only on first creation; after a restore the fragment manager re-adds it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.main_content, new EnrollFragment(), EnrollFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    /**
     * The entered account is stored; the legal terms come next, and accepting them leads to
     * EnrollConfirmActivity.
     */
    @Override
    public void enrollUser() {
        Intent intent = new Intent(this, EulaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        finish();
    }
}
