package com.cylaren.android.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylaren.android.AppLauncher;
import com.cylaren.android.R;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.ui.home.HomeFragment;
import com.cylaren.android.ui.message.MessageDetailFragment;
import com.cylaren.android.ui.message.MessageDetailPagerFragment;
import com.cylaren.android.ui.message.MessageListFragment;
import com.cylaren.android.ui.settings.SettingsFragment;
import com.cylaren.android.ui.settings.accounthistory.AccountHistoryFragment;
import com.cylaren.android.ui.settings.accountinfo.AccountInfoFragment;
import com.cylaren.android.ui.settings.contactus.ContactUsFragment;
import com.cylaren.android.ui.settings.help.FaqFragment;
import com.cylaren.android.ui.settings.preferences.PreferencesFragment;
import com.cylaren.android.ui.settings.upgradetoplus.UpgradeToPlusFragment;
import com.cylaren.android.ui.survey.SurveyFragment;
import com.cylaren.android.ui.termsandconditions.TermsAndConditionsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private MainActivity mMain;

    // ---- J07-J19, one test a job ----

    @Test
    public void homeShowsSurveysBalanceAndMessagesAndRefreshes() throws Exception {
        home();
        assertEquals("£12.50", text(R.id.accountBalance_value));
        assertEquals(1, ((ViewGroup) view(R.id.message_tile_container)).getChildCount());
        seedProject(9001, "Cafe visit", System.currentTimeMillis() + 2000);
        ((HomeFragment) shown()).onRefresh();
        AppLauncher.settle(500);
        ListView list = (ListView) view(R.id.survey_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cafe visit", ((TextView) row.findViewById(R.id.survey_title)).getText().toString());
        assertEquals("£1.50", ((TextView) row.findViewById(R.id.survey_value_textview)).getText().toString());
        assertTrue(list.getAdapter().isEnabled(0));
        AppLauncher.settle(2000);
        // Expired while shown: greyed (no arrow) and not clickable.
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.survey_arrow).getVisibility());
    }

    @Test
    public void consentDialogsSendMemberSettings() throws Exception {
        home();
        int before = stored("member_settings").size();
        AlertDialog geo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.consent_geo_title), shadowOf(geo).getTitle().toString());
        press(geo, AlertDialog.BUTTON_POSITIVE);
        AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.consent_push_title), shadowOf(push).getTitle().toString());
        press(push, AlertDialog.BUTTON_POSITIVE);
        AppLauncher.settle(1000);
        List<JsonObject> sent = stored("member_settings");
        assertTrue(sent.size() > before);
        assertTrue(sent.get(sent.size() - 1).get("geo_location").getAsBoolean());
        assertTrue(sent.get(sent.size() - 1).get("push_notifications").getAsBoolean());
    }

    @Test
    public void locationPromptsFromHome() throws Exception {
        home();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(mMain).getLastRequestedPermission().requestedPermissions[0]);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(false);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(mMain);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(mMain);
        AppLauncher.settle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.enable_location_title), shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(mMain).getNextStartedActivity().getAction());
    }

    @Test
    public void messagesReadThenDeleted() throws Exception {
        home();
        ((ViewGroup) view(R.id.message_tile_container)).getChildAt(0).performClick();
        AppLauncher.settle(500);
        assertEquals(MessageListFragment.class, shown().getClass());
        ListView list = (ListView) view(R.id.message_list);
        int pos = 0;
        int id = 0;
        // first unread row
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            com.cylaren.android.network.model.Message m = (com.cylaren.android.network.model.Message) list.getAdapter().getItem(i);
            if (m.getState() == com.cylaren.android.network.model.Message.StateType.UNREAD) {
                pos = i;
                id = m.getId();
            }
        }
        list.performItemClick(null, pos, pos);
        AppLauncher.settle(1000);
        assertEquals(MessageDetailPagerFragment.class, shown().getClass());
        assertEquals(id, (int) MessageCenter.getMessages()[((ViewPager) view(R.id.message_detail_pager)).getCurrentItem()].getId());
        assertEquals("READ", last("message_state", id));
        for (Fragment page : shown().getChildFragmentManager().getFragments()) {
            if (page != null && ((MessageDetailFragment) page).getMessageId() == id) {
                page.getView().findViewById(R.id.message_delete_icon).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_top_button).performClick();
        AppLauncher.settle(1000);
        assertEquals("DELETED", last("message_state", id));
        assertEquals(MessageDetailPagerFragment.class, shown().getClass());
        assertFalse(id == MessageCenter.getMessages()[((ViewPager) view(R.id.message_detail_pager)).getCurrentItem()].getId());
    }

    @Test
    public void settingsMenuOpensEachScreen() throws Exception {
        home();
        Object[][] entries = {
                {R.id.settings_accountSettings_textView, R.id.settings_settings_appPreferences, PreferencesFragment.class},
                {R.id.settings_accountDetails_textView, R.id.settings_accountDetails_accountHistory, AccountHistoryFragment.class},
                {null, R.id.settings_upgrade_textView, UpgradeToPlusFragment.class},
                {R.id.settings_help_textView, R.id.settings_help_faq, FaqFragment.class},
                {R.id.settings_help_textView, R.id.settings_help_tos, TermsAndConditionsFragment.class},
                {null, R.id.settings_contactUs_textView, ContactUsFragment.class}};
        for (Object[] entry : entries) {
            openSettings();
            assertEquals(SettingsFragment.class, shown().getClass());
            if (entry[0] != null) {
                click((Integer) entry[0]);
            }
            click((Integer) entry[1]);
            assertEquals(entry[2], shown().getClass());
        }
        openSettings();
        click(R.id.settings_accountDetails_textView);
        assertEquals(View.GONE, view(R.id.settings_accountDetails_accountInformation).getVisibility());
        click(R.id.settings_accountSettings_textView);
        assertEquals("alice@example.com", text(R.id.settings_settings_emailAddress));
        click(R.id.settings_settings_logout);
        assertEquals(string(R.string.logout_dialog_header), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void accountHistoryListsActivity() throws Exception {
        home();
        mMain.showAccountHistoryFragment();
        AppLauncher.settle(1500);
        ListView list = (ListView) view(R.id.accountHistory_listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void preferencesStoredAndSentOnBack() throws Exception {
        home();
        openSettings();
        for (boolean on : new boolean[] {false, true}) {
            click(R.id.settings_accountSettings_textView);
            click(R.id.settings_settings_appPreferences);
            android.widget.Switch geo = (android.widget.Switch) view(R.id.preferences_geoLocation_switch);
            assertEquals(!on, geo.isChecked());
            geo.performClick();
            assertEquals(on, mMain.getPreferencesUtil().getOptInGeoLocation());
            int before = stored("member_settings").size();
            mMain.getActionBarHomeButton().performClick();
            AppLauncher.settle(1000);
            List<JsonObject> sent = stored("member_settings");
            assertTrue(sent.size() > before);
            assertEquals(on, sent.get(sent.size() - 1).get("geo_location").getAsBoolean());
        }
    }

    @Test
    public void contactUsSendsFeedback() throws Exception {
        home();
        openSettings();
        click(R.id.settings_contactUs_textView);
        ((Spinner) view(R.id.contactUs_reason_spinner)).setSelection(0);
        ((TextView) view(R.id.contactUs_feedback_editText)).setText("The app is great");
        click(R.id.contactUs_submit_container);
        AppLauncher.settle(1000);
        List<JsonObject> sent = stored("feedback");
        JsonObject feedback = sent.get(sent.size() - 1);
        assertEquals("The app is great", feedback.get("comment").getAsString());
        assertEquals(1, feedback.get("reason").getAsInt());
        assertEquals("NON-SURVEY", feedback.get("source").getAsString());
        assertEquals(-1, feedback.get("survey_id").getAsInt());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        AppLauncher.settle(500);
        assertEquals(SettingsFragment.class, shown().getClass());
    }

    @Test
    public void faqPageShowsHelp() throws Exception {
        home();
        openSettings();
        click(R.id.settings_help_textView);
        click(R.id.settings_help_faq);
        assertEquals(FaqFragment.class, shown().getClass());
        assertTrue(((ViewGroup) view(R.id.faq_content_container)).getChildCount() > 0);
    }

    @Test
    public void termsPageInHelpMode() throws Exception {
        home();
        openSettings();
        click(R.id.settings_help_textView);
        click(R.id.settings_help_tos);
        assertEquals("file:///android_asset/GB/legal_help.html", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, view(R.id.termsAndConditions_ok_button).getVisibility());
    }

    @Test
    public void upgradeOptOutThenOptInThroughTerms() throws Exception {
        home();
        openSettings();
        click(R.id.settings_upgrade_textView);
        assertEquals(string(R.string.plus_status_opted_in), text(R.id.upgrade_optedIn_textView));
        click(R.id.upgrade_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_top_button).performClick();
        AppLauncher.settle(1000);
        assertEquals(HomeFragment.class, shown().getClass());
        assertFalse(lastSettings().get("plus").getAsBoolean());

        openSettings();
        click(R.id.settings_upgrade_textView);
        assertEquals(string(R.string.plus_status_opted_out), text(R.id.upgrade_optedIn_textView));
        click(R.id.upgrade_button);
        assertEquals(TermsAndConditionsFragment.class, shown().getClass());
        assertEquals("file:///android_asset/GB/legal_upgrade.html", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
        click(R.id.termsAndConditions_ok_button);
        AppLauncher.settle(1000);
        assertTrue(lastSettings().get("plus").getAsBoolean());
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_top_button).performClick();
        AppLauncher.settle(500);
        assertEquals(HomeFragment.class, shown().getClass());
    }

    @Test
    public void accountInfoChecksFieldsAndSavesLocally() throws Exception {
        home();
        mMain.showAccountInfoFragment();
        AppLauncher.settle(500);
        assertEquals(AccountInfoFragment.class, shown().getClass());
        click(R.id.accountInfo_save_button);
        assertEquals(string(R.string.general_missing_field_error), ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.accountInfo_firstName_editText, R.id.accountInfo_lastName_editText,
                R.id.accountInfo_phoneNumber_editText, R.id.accountInfo_emailAddress_editText, R.id.accountInfo_password_editText};
        for (int field : fields) {
            ((TextView) view(field)).setText("x" + field);
        }
        ((Spinner) view(R.id.accountInfo_country_spinner)).setSelection(0);
        click(R.id.accountInfo_save_button);
        assertEquals("x" + R.id.accountInfo_firstName_editText, mMain.getPreferencesUtil().getAccountInfo().getFirstName());
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        home();
        Object[][] links = {
                {"cylarenvop://home/faq", FaqFragment.class},
                {"cylarenvop://home/preferences", PreferencesFragment.class},
                {"cylarenvop://home/upgrade", UpgradeToPlusFragment.class},
                {"cylarenvop://home", HomeFragment.class},
                {"https://survey.panel-app.example/s/77", SurveyFragment.class}};
        for (Object[] link : links) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) link[0]));
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
            mMain = (MainActivity) AppLauncher.follow(intent);
            AppLauncher.settle(1000);
            assertEquals(link[0].toString(), link[1], shown().getClass());
        }
    }

    // ---- helpers ----

    private void home() throws Exception {
        // Each test is a fresh start of the app: no message cache from an earlier test's activity.
        MessageCenter.destroy();
        mMain = (MainActivity) AppLauncher.logIn("alice@example.com", "Passw0rd1");
        AppLauncher.settle(500);
    }

    private static void press(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        AppLauncher.settle(300);
    }

    private void openSettings() throws Exception {
        mMain.getActionBarHomeButton().performClick();
        AppLauncher.settle(300);
    }

    private Fragment shown() {
        return mMain.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private View view(int id) {
        return mMain.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        view(id).performClick();
        AppLauncher.settle(300);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static List<JsonObject> stored(String kind) throws Exception {
        return AppLauncher.server().stored(kind);
    }

    private static JsonObject lastSettings() throws Exception {
        List<JsonObject> sent = stored("member_settings");
        return sent.get(sent.size() - 1);
    }

    private static String last(String kind, int id) throws Exception {
        String state = null;
        for (JsonObject o : stored(kind)) {
            if (o.get("id").getAsInt() == id) {
                state = o.get("state").getAsString();
            }
        }
        return state;
    }

    private static void seedProject(long id, String title, long expiresAt) {
        ProjectEligibility project = (ProjectEligibility) DynamicResultConverter.convertToObject(
                "{\"projectId\":" + id + ",\"title\":\"" + title + "\",\"credit\":1.5,\"timeToTake\":300,"
                + "\"url\":\"https://surveys.panel-app.example/s/" + id + "\",\"expirationTime\":" + expiresAt + "}",
                ProjectEligibility.class);
        new ProjectDataAccess(new DatabaseManager(RuntimeEnvironment.getApplication())).update(project);
    }
}
