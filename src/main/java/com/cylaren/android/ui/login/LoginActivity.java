/*
 * Login activity whose only added behaviour is opening AnswersActivity when the answers button is
 * clicked.
 */
package com.cylaren.android.ui.login;

import android.content.Intent;

import com.cylaren.android.ui.answers.AnswersActivity;

public class LoginActivity extends BaseLoginActivity implements BaseLoginFragment.LoginCallback {

    @Override
    public void getAnswersClicked() {
        Intent browseSurveys = new Intent(LoginActivity.this, AnswersActivity.class);
        // This flag tells Android the switch was not user-initiated, so the current activity does
        // not get onUserLeaveHint.
        browseSurveys.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(browseSurveys);
    }
}
