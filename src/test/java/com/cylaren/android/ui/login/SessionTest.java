package com.cylaren.android.ui.login;

import com.cylaren.android.AppLauncher;
import com.cylaren.android.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void logInReachesMainScreen() throws Exception {
        assertEquals(MainActivity.class, AppLauncher.logIn("alice@example.com", "Passw0rd1").getClass());
    }
}
