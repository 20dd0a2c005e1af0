/*
 * Robolectric tests of the sign-in flow, driven through AppLauncher. They cover logging in, login
 * errors, the country picker, token revalidation on resume, logging out from settings, the legal
 * terms, and forced or optional app upgrades. Several tests edit a fresh copy of the seed JSON,
 * write it to a temp file and restart the server on it. After every test the server is restarted
 * with null instead of a file. Results are read back through a new PreferencesUtil over the app's
 * shared preferences, and through counts of the requests the server stored, so a check can demand
 * exactly one new call.
 */
package com.cylaren.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cylaren.android.AppLauncher;
import com.cylaren.android.R;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.appupgrade.AppUpgradeActivity;
import com.cylaren.android.ui.eula.EulaActivity;
import com.cylaren.android.util.PreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * JUnit runs this after every test, failed ones included, so a server restarted on edited data
     * by serve is restarted again before the next test.
     */
    @After
    public void defaultServer() throws Exception {
        AppLauncher.restartServer(null);
    }

    /**
     * Builds a new PreferencesUtil each call over the "vop_prefs" preferences in private mode (0),
     * so the checks read what the app itself saved.
     */
    private static PreferencesUtil prefs() {
        return new PreferencesUtil(RuntimeEnvironment.getApplication().getSharedPreferences("vop_prefs", 0));
    }

    /**
     * Waits two seconds of settle time so pending work can start an activity, then takes the next
     * intent recorded by the application's shadow and lets AppLauncher.follow turn it into an
     * activity.
     */
    private static Activity next() throws Exception {
        AppLauncher.settle(2000);
        return AppLauncher.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logInReachesMainScreenAndNextStartSkipsLogin() throws Exception {
        Activity main = AppLauncher.logIn("alice@example.com", "Passw0rd1");
        // The second launch runs after login has saved its preferences, and landing on
        // MainActivity shows that the stored session skips the login screen.
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("alice@example.com", prefs().getUserEmail());
        assertEquals(MainActivity.class, AppLauncher.launch().getClass());
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        Activity login = AppLauncher.launch();
        // The country picker starts on a country the server lists.
        assertEquals("United Kingdom", ((TextView) login.findViewById(R.id.country_textview)).getText().toString());

        // Clicking log in with empty fields must show the missing-username toast.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.missing_username), ShadowToast.getTextOfLatestToast());

        // A wrong password keeps the app on LoginActivity, shows the incorrect-credentials toast
        // and stores no auth token.
        assertEquals(LoginActivity.class, AppLauncher.logIn("alice@example.com", "wrong1").getClass());
        assertEquals(login.getString(R.string.login_incorrect_credentials), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getAuthToken());
    }

    @Test
    public void panelsWithNoKnownCountryOfferNoChoice() throws Exception {
        JsonObject data = seed();
        // Renames every panel under panels.VOP to UNLISTED0, UNLISTED1 and so on, so that no panel
        // matches a country; the country field must then have no click listener.
        int n = 0;
        for (JsonElement panel : data.getAsJsonObject("panels").getAsJsonArray("VOP")) {
            panel.getAsJsonObject().addProperty("panel_id", "UNLISTED" + n++);
        }
        serve(data);
        Activity login = AppLauncher.launch();
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.findViewById(R.id.country_textview).hasOnClickListeners());
    }

    @Test
    public void revalidationOnResumeLogsOutOnRejectedToken() throws Exception {
        JsonObject data = seed();
        // Sets the validation_interval config value to "0", so that any resume after login is due
        // for token revalidation.
        for (JsonElement item : data.getAsJsonArray("config")) {
            if (item.getAsJsonObject().get("key").getAsString().equals("validation_interval")) {
                item.getAsJsonObject().addProperty("value", "0");
            }
        }
        serve(data);
        AppLauncher.logIn("alice@example.com", "Passw0rd1");
        // Replaces the stored token with one the server is expected to reject; the pause and
        // resume must then send the user back to login.
        prefs().setAuthToken("rejected");
        AppLauncher.current.pause().resume();
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void logOutFromSettingsMenu() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.logIn("alice@example.com", "Passw0rd1");
        // Counts the logouts already stored, so the check needs exactly one new request whatever
        // earlier tests left on the server.
        int logouts = AppLauncher.server().stored("logout").size();
        // Opens the menu with the home button, waits for it, picks log out and confirms with the
        // dialog's positive button.
        main.getActionBarHomeButton().performClick();
        AppLauncher.settle(500);
        main.findViewById(R.id.settings_settings_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertEquals(logouts + 1, AppLauncher.server().stored("logout").size());
        assertNull(prefs().getAuthToken());
    }

    @Test
    public void legalTermsAcceptedOrRejected() throws Exception {
        // Bob, with United States chosen as the country, lands on the EULA screen; cancelling
        // returns to login with no token saved.
        Activity eula = AppLauncher.logIn("bob@example.com", "Passw0rd2", "United States");
        assertEquals(EulaActivity.class, eula.getClass());
        eula.findViewById(R.id.eula_cancel_button).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertNull(prefs().getAuthToken());

        // The terms count is taken before the second login, so accepting must add exactly one
        // stored terms request and set the legal-agreed flag.
        int accepted = AppLauncher.server().stored("terms").size();
        eula = AppLauncher.logIn("bob@example.com", "Passw0rd2", "United States");
        eula.findViewById(R.id.eula_next_button).performClick();
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(accepted + 1, AppLauncher.server().stored("terms").size());
        assertTrue(prefs().getLegalAgreed());
    }

    /**
     * Reads the seed data as UTF-8, from a path relative to the working directory, and parses a
     * new JsonObject on every call, so one test's edits never reach another's copy.
     */
    private static JsonObject seed() throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/server/stubserver/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void serve(JsonObject data) throws Exception {
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        AppLauncher.restartServer(file);
    }

    /**
     * Sets app_versions.minimum and app_versions.latest in a fresh seed copy and serves it.
     */
    private static void serveAppVersions(String minimum, String latest) throws Exception {
        JsonObject data = seed();
        data.getAsJsonObject("app_versions").addProperty("minimum", minimum);
        data.getAsJsonObject("app_versions").addProperty("latest", latest);
        serve(data);
    }

    @Test
    public void hardUpgradeBlocksAndSoftUpgradeCanBePassed() throws Exception {
        // The test expects the installed version to be below 9.0.0 and at least 4.0.0. A minimum
        // of 9.0.0 forces the upgrade and hides the decline button. A minimum of 4.0.0 with a
        // latest of 9.0.0 makes the upgrade optional, and declining goes on to login.
        serveAppVersions("9.0.0", "9.0.0");
        Activity upgrade = AppLauncher.launch();
        assertEquals(AppUpgradeActivity.class, upgrade.getClass());
        assertFalse(upgrade.findViewById(R.id.appupgrade_no).isShown());

        serveAppVersions("4.0.0", "9.0.0");
        upgrade = AppLauncher.launch();
        assertEquals(AppUpgradeActivity.class, upgrade.getClass());
        upgrade.findViewById(R.id.appupgrade_no).performClick();
        assertEquals(LoginActivity.class, next().getClass());
    }
}
