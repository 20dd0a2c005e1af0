/*
 * Robolectric tests drive the enrolment, forgot-password, login-help and environment-switch
 * screens by starting an activity from an intent, filling its fields and clicking its buttons.
 * They then check toasts, dialog titles, stored preferences and the intents the app queued. Each
 * test begins through start, which readies the local server before following an intent into a live
 * activity. Later screens are reached by following the queued intents read through nextStarted.
 * Dialogs are answered in the order the screen shows them, with a settle after each so queued work
 * runs before the next check. The environment test changes process-wide endpoint state and puts it
 * back in a finally block.
 */
package com.cylaren.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaren.android.AppLauncher;
import com.cylaren.android.BuildConfig;
import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.R;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.FauxAccountInfo;
import com.cylaren.android.ui.answers.AnswersActivity;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.enroll.EnrollActivity;
import com.cylaren.android.ui.enroll.EnrollConfirmActivity;
import com.cylaren.android.ui.eula.EulaActivity;
import com.cylaren.android.ui.login.BaseLoginActivity;
import com.cylaren.android.ui.login.LoginActivity;
import com.cylaren.android.ui.password.ForgotPasswordActivity;
import com.cylaren.android.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies the application and the shadows that record toasts, dialogs and
 * started intents, and these are read back in every assertion.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollAndHelpTest {

    // Good input is stored, terms are accepted, the consents lead to the main screen.
    @Test
    public void enrolGoesThroughTermsAndConsentsToMainScreen() throws Exception {
        Activity enrol = start(EnrollActivity.class);
        fill(enrol, "Ann", "Lee", "ann@example.com", "Secret12", "Secret12", "5551234567");
        // Opening the country field shows an alert dialog list; picking item 1 is what makes the
        // stored country name below come out as the United Kingdom.
        enrol.findViewById(R.id.country_textview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // With every field valid, Next stores the account info and starts the terms screen, so the
        // preferences read just below must already hold the typed values.
        enrol.findViewById(R.id.next_button).performClick();

        FauxAccountInfo account = ((BaseActivity) enrol).getPreferencesUtil().getAccountInfo();
        assertEquals("ann@example.com", account.getEmailAddress());
        assertEquals("United Kingdom", account.getCountryName());

        // follow turns the queued intent into a running activity, so its views can be clicked like
        // a screen the user reached.
        Activity eula = AppLauncher.follow(nextStarted());
        assertEquals(EulaActivity.class, eula.getClass());
        eula.findViewById(R.id.eula_next_button).performClick();
        Activity confirm = AppLauncher.follow(nextStarted());
        assertEquals(EnrollConfirmActivity.class, confirm.getClass());

        // OK starts the consent dialogs; accept checks each title before pressing, so they must
        // appear as push notifications, then geolocation, then GPS disabled.
        confirm.findViewById(R.id.ok_button).performClick();
        accept(confirm, R.string.enroll_push_notifications);
        accept(confirm, R.string.enroll_geolocation);
        assertNull(nextStarted());   // GPS is off: asked here first, then the main screen and settings over it
        accept(confirm, R.string.enroll_gps_disabled);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());   // latest first
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * An invalid address must stop at a toast without opening any dialog, and only a valid one
     * reaches the confirmation dialog.
     */
    @Test
    public void forgotPasswordChecksEmailThenConfirms() throws Exception {
        Activity screen = start(ForgotPasswordActivity.class);
        TextView email = screen.findViewById(R.id.email_address_edittext);
        // An address with nothing after the at sign fails validation, as the textRules cases also
        // show.
        email.setText("alice@");
        screen.findViewById(R.id.resend_button).performClick();
        assertEquals(screen.getString(R.string.general_invalid_email_error), ShadowToast.getTextOfLatestToast());
        // A null latest dialog proves nothing was shown at all in this test, not merely some other
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("alice@example.com");
        screen.findViewById(R.id.resend_button).performClick();
        assertEquals(screen.getString(R.string.password_sent), title(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void loginHelpOpensAnswers() throws Exception {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.login_help_button).performClick();
        Activity answers = AppLauncher.follow(nextStarted());
        assertEquals(AnswersActivity.class, answers.getClass());
        TextView text = answers.findViewById(R.id.answers_additional_textView);
        assertTrue(text.isShown());
        // The help text is compared literally, so changing that string resource breaks this test.
        assertEquals("If you forgot your password, reset it and we will email you a link.", text.getText().toString());
    }

    // This production build offers no long press; the listener it would attach stores the
    // picked environment and moves the endpoint.
    @Test
    public void environmentSwitchStoresChoiceAndChangesEndpoint() throws Exception {
        start(LoginActivity.class);
        // recreate stands in for a rotation, and current.get() then returns the new instance, so
        // every view and listener below belongs to the recreated activity.
        AppLauncher.current.recreate();   // rotated first
        BaseLoginActivity login = (BaseLoginActivity) AppLauncher.current.get();
        View actionBar = login.findViewById(R.id.actionbar);
        assertTrue(CylaRenApplication.isProductionBuild());
        // false means nothing consumed the long press, which matches a production build attaching
        // no listener.
        assertFalse(actionBar.performLongClick());
        assertNull(ShadowDialog.getLatestDialog());

        // The stored environment is saved first so the finally block can write it back whatever
        // the assertions do.
        String stored = login.getPreferencesUtil().getCurrentEnvironment();
        try {
            longPressListener(login).onLongClick(actionBar);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Current Env: PRODUCTION", shadowOf(dialog).getTitle().toString());
            ListView environments = dialog.findViewById(R.id.envListView);
            // Position 1 picks the second list entry, which the next assertion shows is UAT.
            environments.performItemClick(null, 1, 1);

            assertEquals("UAT", login.getPreferencesUtil().getCurrentEnvironment());
            assertEquals(BuildConfig.ENDPOINT_UAT, CylaRenApplication.getCurrentEndPoint());
            // The full URL is the new endpoint plus the path, which shows the URL collection was
            // rebuilt from the switched endpoint and not left on production.
            assertEquals(BuildConfig.ENDPOINT_UAT + "/saturn/geofencing", ApiUrlCollection.getApiUrl("geofencing").getFullUrl());
            assertFalse(dialog.isShowing());
        } finally {
            login.getPreferencesUtil().setCurrentEnvironment(stored);
            CylaRenApplication.setCurrentEnvironment(CylaRenApplication.PRODUCTION_STRING);
            ApiUrlCollection.instantiate();
        }
    }

    /**
     * The cases show that six characters mixing letters and digits pass, while five characters,
     * letters only or digits only fail, and every check returns false for null rather than
     * throwing.
     */
    @Test
    public void textRules() {
        assertTrue(StringUtil.isValidEmail("ann.lee@example.co.uk"));
        assertFalse(StringUtil.isValidEmail("ann@"));
        assertFalse(StringUtil.isValidEmail("ann example.com"));
        assertFalse(StringUtil.isValidEmail(null));
        assertTrue(StringUtil.isValidPhoneNumber("+44 20 7946 0958"));
        assertFalse(StringUtil.isValidPhoneNumber("call me"));
        assertFalse(StringUtil.isValidPhoneNumber(null));
        assertTrue(StringUtil.isValidPassword("abc123"));
        assertFalse(StringUtil.isValidPassword("ab12c"));
        assertFalse(StringUtil.isValidPassword("abcdefgh"));
        assertFalse(StringUtil.isValidPassword("12345678"));
        assertFalse(StringUtil.isValidPassword(null));
    }

    // Each check shows its own message, in order, and the screen goes on only when all pass.
    @Test
    public void enrolChecksInOrder() throws Exception {
        // The country is set directly so that only the typed fields decide which check fails at
        // each step.
        Activity enrol = start(EnrollActivity.class);
        ((TextView) enrol.findViewById(R.id.country_textview)).setText("France");
        // The phone is empty while the email and password are also bad, yet only the missing-field
        // toast appears, so the missing-field check runs first.
        fill(enrol, "Ann", "Lee", "ann@", "abcdefgh", "abc123", "");
        expectToast(enrol, R.string.general_missing_field_error);
        fill(enrol, "Ann", "Lee", "ann@", "abcdefgh", "abc123", "call me");
        expectToast(enrol, R.string.general_invalid_email_error);
        // With a valid email the phone check is reached next, and "call me" fails it.
        fill(enrol, "Ann", "Lee", "ann@example.com", "abcdefgh", "abc123", "call me");
        expectToast(enrol, R.string.enroll_invalid_phone_error);
        // "abcdefgh" has no digit, so the password rule fails before the two entries are compared.
        fill(enrol, "Ann", "Lee", "ann@example.com", "abcdefgh", "abc123", "5551234567");
        expectToast(enrol, R.string.enroll_password_hint);
        // "abc1234" passes the rule but differs from the re-entered "abc123", which leaves the
        // mismatch as the only error.
        fill(enrol, "Ann", "Lee", "ann@example.com", "abc1234", "abc123", "5551234567");
        expectToast(enrol, R.string.enroll_password_mismatch_error);
        fill(enrol, "Ann", "Lee", "ann@example.com", "abc123", "abc123", "5551234567");
        // All fields are now valid, so clearing the active network leaves connectivity as the only
        // failing check, and nothing may be started.
        shadowOf((ConnectivityManager) enrol.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        expectToast(enrol, R.string.general_check_network_connection);
        assertNull(nextStarted());
    }

    /**
     * Every field is set on each call, so each step in enrolChecksInOrder replaces all values from
     * the step before.
     */
    private static void fill(Activity a, String first, String last, String email, String password, String again, String phone) {
        ((TextView) a.findViewById(R.id.first_name_edittext)).setText(first);
        ((TextView) a.findViewById(R.id.last_name_edittext)).setText(last);
        ((TextView) a.findViewById(R.id.email_address_edittext)).setText(email);
        ((TextView) a.findViewById(R.id.enroll_password_edittext)).setText(password);
        ((TextView) a.findViewById(R.id.reenter_password_edittext)).setText(again);
        ((TextView) a.findViewById(R.id.phone_number_edittext)).setText(phone);
    }

    /**
     * Clicks Next and compares the newest toast, so a check that shows no toast would be caught
     * only if the earlier toast text differs.
     */
    private static void expectToast(Activity enrol, int message) {
        enrol.findViewById(R.id.next_button).performClick();
        assertEquals(enrol.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fails if the newest dialog is not the expected one, which enforces the order in which the
     * dialogs appear, then presses its positive button.
     */
    private static void accept(Activity activity, int title) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(title), title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short settle lets the click's follow-up work show the next dialog or start the next
        // activity before the caller looks.
        AppLauncher.settle(100);
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** Starts the screen from its intent and lets its resume-time network calls finish. */
    private static Activity start(Class<? extends Activity> type) throws Exception {
        // Called for its effect of readying the server; its return value is not needed here.
        AppLauncher.server();
        return AppLauncher.follow(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Returns null when no intent is waiting; each intent is taken off the shadow's list, so it is
     * read once.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The long-press listener BaseLoginActivity attaches to its action bar in other builds. */
    private static View.OnLongClickListener longPressListener(BaseLoginActivity login) throws Exception {
        // Tries the anonymous inner classes BaseLoginActivity$1, $2 and so on until one implements
        // OnLongClickListener; if none does, Class.forName throws and the test fails.
        for (int i = 1; ; i++) {
            Class<?> type = Class.forName(BaseLoginActivity.class.getName() + "$" + i);
            if (View.OnLongClickListener.class.isAssignableFrom(type)) {
                // The first declared constructor is used and made accessible, and it is called
                // with the login activity for both of its arguments.
                Constructor<?> constructor = type.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                return (View.OnLongClickListener) constructor.newInstance(login, login);
            }
        }
    }
}
