/*
 * Checks that a launch with nothing stored follows the launcher's chain of activities to the login
 * screen.
 */
package com.cylaren.android;

import com.cylaren.android.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesLoginScreenWithoutToken() throws Exception {
        assertEquals(LoginActivity.class, AppLauncher.launch().getClass());
    }
}
