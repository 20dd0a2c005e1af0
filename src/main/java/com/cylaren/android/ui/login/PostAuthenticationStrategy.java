/*
 * Contract for the work done after login: onPostAuthentication receives the login response, and
 * Callback signals when that work is finished.
 */
package com.cylaren.android.ui.login;

import android.content.Context;

import com.cylaren.android.network.model.LoginResponse;

public interface PostAuthenticationStrategy {

    public interface Callback {
        public void onPostAuthFinished();
    }

    void onPostAuthentication(Context context, LoginResponse loginResponse);
}
