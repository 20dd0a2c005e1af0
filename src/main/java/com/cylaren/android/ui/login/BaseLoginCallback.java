package com.cylaren.android.ui.login;

import com.cylaren.android.async.GetPanelListAsync;
import com.cylaren.android.network.model.LoginCredentials;

/**
 * Callback interface that must be implemented by the {@link Activity} containing
 * the {@link LoginFragment}.
 */
public interface BaseLoginCallback {

    /**
     * Starts loading the panel list; the result comes back through the callback.
     */
    public void getPanelsList(GetPanelListAsync.Callback callback);
    /**
     * Starts a login with the given credentials.
     */
    public void loginUser(LoginCredentials credentials);
}
