/*
 * Robolectric tests log in through AppLauncher and then drive MainActivity's fragments by clicking
 * views by id. They check what is shown, what preferences hold and what the local server recorded.
 * Every test starts with home, which clears MessageCenter's static cache and stores the logged-in
 * activity in mMain. The view and fragment helpers read through mMain, and after each click a
 * helper settles so posted work and network replies finish before any assertion. Server effects
 * are read as per-kind lists of JSON bodies; a count taken before an action, compared after it,
 * proves a new request was sent.
 */
package com.cylaren.android.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.cylaren.android.AppLauncher;
import com.cylaren.android.Constants;
import com.cylaren.android.R;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.network.model.PanelInfo;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.ui.home.HomeFragment;
import com.cylaren.android.ui.message.MessageDetailFragment;
import com.cylaren.android.ui.message.MessageDetailPagerFragment;
import com.cylaren.android.ui.message.MessageListFragment;
import com.cylaren.android.ui.settings.SettingsFragment;
import com.cylaren.android.ui.settings.accounthistory.AccountHistoryFragment;
import com.cylaren.android.ui.settings.contactus.ContactUsFragment;
import com.cylaren.android.ui.settings.help.FaqFragment;
import com.cylaren.android.ui.settings.preferences.PreferencesFragment;
import com.cylaren.android.ui.settings.upgradetoplus.UpgradeToPlusFragment;
import com.cylaren.android.ui.survey.SurveyFragment;
import com.cylaren.android.ui.termsandconditions.TermsAndConditionsFragment;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * The activity under test, set by home and replaced by each deep link, so the helpers always
     * read the latest instance.
     */
    private MainActivity mMain;

    // ---- one test a job ----

    @Test
    public void homeShowsSurveysBalanceAndMessagesAndRefreshes() throws Exception {
        home();
        // The balance comes from the server's login data and shows the pound format that the GB
        // row of currencyFormatPerPanelCountry expects.
        assertEquals("£12.50", text(R.id.accountBalance_value));
        assertEquals(1, ((ViewGroup) view(R.id.message_tile_container)).getChildCount());
        // The project expires two seconds from now: it is still valid at the first check and has
        // passed its expiry time after the later two-second settle.
        seedProject(9001, "Cafe visit", System.currentTimeMillis() + 2000);
        ((HomeFragment) shown()).onRefresh();
        // The refresh is needed because the project was stored after the home fragment had already
        // loaded its list.
        AppLauncher.settle(500);
        ListView list = (ListView) view(R.id.survey_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cafe visit", ((TextView) row.findViewById(R.id.survey_title)).getText().toString());
        // A credit of 1.5 from seedProject is shown with two decimals as £1.50.
        assertEquals("£1.50", ((TextView) row.findViewById(R.id.survey_value_textview)).getText().toString());
        assertTrue(list.getAdapter().isEnabled(0));
        // Waiting past the expiry time set in seedProject shows the adapter re-checks expiry when
        // asked, not only when the row was first bound.
        AppLauncher.settle(2000);
        // Expired while shown: greyed (no arrow) and not clickable.
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.survey_arrow).getVisibility());
    }

    /**
     * Accepting both consent dialogs at home must send member settings with both flags true.
     */
    @Test
    public void consentDialogsSendMemberSettings() throws Exception {
        home();
        // Counting first means growth proves a new request, not one already sent during login.
        int before = stored("member_settings").size();
        // The geolocation consent must come before the push one, since press checks each title.
        press(R.string.consent_geo_title, AlertDialog.BUTTON_POSITIVE);
        press(R.string.consent_push_title, AlertDialog.BUTTON_POSITIVE);
        AppLauncher.settle(1000);
        assertTrue(stored("member_settings").size() > before);
        assertTrue(last("member_settings").get("geo_location").getAsBoolean());
        assertTrue(last("member_settings").get("push_notifications").getAsBoolean());
    }

    @Test
    public void locationPromptsFromHome() throws Exception {
        home();
        // Reaching home asks for fine location permission on its own.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(mMain).getLastRequestedPermission().requestedPermissions[0]);
        // With location switched off, a pause and resume run the resume-time check again, which
        // shows the enable-location dialog.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(false);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(mMain);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(mMain);
        AppLauncher.settle(500);
        press(R.string.enable_location_title, AlertDialog.BUTTON_POSITIVE);
        // The positive button of that dialog sends the user to the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(mMain).getNextStartedActivity().getAction());
    }

    @Test
    public void messagesReadThenDeleted() throws Exception {
        home();
        ((ViewGroup) view(R.id.message_tile_container)).getChildAt(0).performClick();
        AppLauncher.settle(500);
        assertEquals(MessageListFragment.class, shown().getClass());
        ((MessageListFragment) shown()).onRefresh();
        AppLauncher.settle(1000);
        ListView list = (ListView) view(R.id.message_list);
        assertEquals(MessageCenter.getTotalCount(), list.getAdapter().getCount());
        // pos ends at the last unread index the loop meets, and stays 0 when no message is unread.
        int pos = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // the oldest unread message
            pos = ((Message) list.getAdapter().getItem(i)).getState() == Message.StateType.UNREAD ? i : pos;
        }
        int id = ((Message) list.getAdapter().getItem(pos)).getId();
        // Clicking the row opens the detail pager on that message, which should mark it read on
        // the server.
        list.performItemClick(null, pos, pos);
        AppLauncher.settle(1000);
        assertEquals(id, shownPage().getMessageId());
        assertTrue(change(id).endsWith(" READ"));
        shownPage().getView().findViewById(R.id.message_delete_icon).performClick();
        // The top button of the two-button dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_top_button).performClick();
        AppLauncher.settle(1000);
        assertTrue(change(id).endsWith(" DELETED"));
        assertEquals(MessageDetailPagerFragment.class, shown().getClass());
        // After a delete the pager stays open but shows a different message.
        assertFalse(id == shownPage().getMessageId());
    }

    @Test
    public void settingsMenuOpensEachScreen() throws Exception {
        home();
        // Each row names the section header to expand first, or null for a top-level item, then
        // the item to click, then the fragment expected in main_content.
        Object[][] entries = {
                {R.id.settings_accountSettings_textView, R.id.settings_settings_appPreferences, PreferencesFragment.class},
                {R.id.settings_accountDetails_textView, R.id.settings_accountDetails_accountHistory, AccountHistoryFragment.class},
                {null, R.id.settings_upgrade_textView, UpgradeToPlusFragment.class},
                {R.id.settings_help_textView, R.id.settings_help_faq, FaqFragment.class},
                {R.id.settings_help_textView, R.id.settings_help_tos, TermsAndConditionsFragment.class},
                {null, R.id.settings_contactUs_textView, ContactUsFragment.class}};
        for (Object[] entry : entries) {
            // Settings are reopened on every round because the chosen item replaced the content.
            openSettings();
            if (entry[0] != null) {
                click((Integer) entry[0]);
            }
            click((Integer) entry[1]);
            assertEquals(entry[2], shown().getClass());
        }
        openSettings();
        click(R.id.settings_accountDetails_textView);
        // The account information item stays hidden when the account details section is expanded.
        assertEquals(View.GONE, view(R.id.settings_accountDetails_accountInformation).getVisibility());
        click(R.id.settings_accountSettings_textView);
        click(R.id.settings_settings_logout);
        press(R.string.logout_dialog_header, AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void accountHistoryListsActivity() throws Exception {
        home();
        mMain.showAccountHistoryFragment();
        AppLauncher.settle(1500);
        ListView list = (ListView) view(R.id.accountHistory_listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        // A row reused for the activity with no reward shows no amount.
        View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.accountHistoryItem_value)).getText().toString());
    }

    @Test
    public void preferencesStoredAndSentOnBack() throws Exception {
        home();
        openSettings();
        // The first pass turns geolocation off (the switch starts checked) and the second turns it
        // back on, so each pass starts from the state the one before left.
        for (boolean on : new boolean[] {false, true}) {
            click(R.id.settings_accountSettings_textView);
            click(R.id.settings_settings_appPreferences);
            Switch geo = (Switch) view(R.id.preferences_geoLocation_switch);
            assertEquals(!on, geo.isChecked());
            geo.performClick();
            // The preference changes on the click itself, before anything is sent.
            assertEquals(on, mMain.getPreferencesUtil().getOptInGeoLocation());
            // The analytics log line must carry the new value as its Response.
            assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                    .anyMatch(item -> item.msg.equals("logEvent: Geo_Location_Toggled {Response=" + on + "}")));
            int before = stored("member_settings").size();
            // Here the home button acts as back, and leaving the screen is what sends member
            // settings to the server.
            mMain.getActionBarHomeButton().performClick();
            AppLauncher.settle(1000);
            assertTrue(stored("member_settings").size() > before);
            assertEquals(on, last("member_settings").get("geo_location").getAsBoolean());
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
        JsonObject feedback = last("feedback");
        assertEquals("The app is great", feedback.get("comment").getAsString());
        // Spinner position 0 is sent as reason 1.
        assertEquals(1, feedback.get("reason").getAsInt());
        assertEquals("NON-SURVEY", feedback.get("source").getAsString());
        // Feedback from settings is not tied to a survey, so it carries NON-SURVEY and a survey id
        // of -1.
        assertEquals(-1, feedback.get("survey_id").getAsInt());
        // The OK button of the success dialog returns to the settings menu.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_button).performClick();
        AppLauncher.settle(500);
        assertEquals(SettingsFragment.class, shown().getClass());
    }

    @Test
    public void faqAndHelpPages() throws Exception {
        home();
        openSettings();
        click(R.id.settings_help_textView);
        click(R.id.settings_help_faq);
        // The FAQ content is filled in at runtime, so a non-empty container shows it loaded.
        assertTrue(((ViewGroup) view(R.id.faq_content_container)).getChildCount() > 0);
        mMain.onBackPressed();
        AppLauncher.settle(300);
        click(R.id.settings_help_textView);
        click(R.id.settings_help_tos);
        // Terms in help mode: the country's help page, no OK button.
        assertEquals("file:///android_asset/GB/legal_help.html", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, view(R.id.termsAndConditions_ok_button).getVisibility());
    }

    /**
     * Opting out goes through a confirm dialog, while opting in goes through the terms screen in
     * upgrade mode, and each sends the plus flag and returns home.
     */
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
        assertFalse(last("member_settings").get("plus").getAsBoolean());

        openSettings();
        click(R.id.settings_upgrade_textView);
        assertEquals(string(R.string.plus_status_opted_out), text(R.id.upgrade_optedIn_textView));
        click(R.id.upgrade_button);
        assertEquals(TermsAndConditionsFragment.class, shown().getClass());
        // The same terms fragment loads the upgrade page here but the help page from the help
        // menu, depending on how it was opened.
        assertEquals("file:///android_asset/GB/legal_upgrade.html", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
        // OK on the terms screen is what sends plus as true, before the closing dialog appears.
        click(R.id.termsAndConditions_ok_button);
        AppLauncher.settle(1000);
        assertTrue(last("member_settings").get("plus").getAsBoolean());
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_top_button).performClick();
        AppLauncher.settle(500);
        assertEquals(HomeFragment.class, shown().getClass());
    }

    @Test
    public void accountInfoChecksFieldsAndSavesLocally() throws Exception {
        home();
        mMain.showAccountInfoFragment();
        AppLauncher.settle(500);
        // Saving with empty fields must stop at the missing-field toast.
        click(R.id.accountInfo_save_button);
        assertEquals(string(R.string.general_missing_field_error), ShadowToast.getTextOfLatestToast());
        for (int field : new int[] {R.id.accountInfo_firstName_editText, R.id.accountInfo_lastName_editText,
                R.id.accountInfo_phoneNumber_editText, R.id.accountInfo_emailAddress_editText, R.id.accountInfo_password_editText}) {
            ((TextView) view(field)).setText("Alice");
        }
        ((Spinner) view(R.id.accountInfo_country_spinner)).setSelection(0);
        // With every field filled and a country chosen, the save writes the account info to
        // preferences on the device.
        click(R.id.accountInfo_save_button);
        assertEquals("Alice", mMain.getPreferencesUtil().getAccountInfo().getFirstName());
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        home();
        // Each row holds a link and the fragment it should open; the last row shows that a web
        // survey link opens the survey screen.
        Object[][] links = {
                {"cylarenvop://home/faq", FaqFragment.class},
                {"cylarenvop://home/preferences", PreferencesFragment.class},
                {"cylarenvop://home/upgrade", UpgradeToPlusFragment.class},
                {"cylarenvop://home", HomeFragment.class},
                {"https://survey.panel-app.example/s/77", SurveyFragment.class}};
        for (Object[] link : links) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) link[0]));
            // The component is found from the manifest's intent filters, so this also checks that
            // each link is routed to MainActivity.
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
            // Following a link gives a new activity instance, so mMain is replaced before shown
            // reads it.
            mMain = (MainActivity) AppLauncher.follow(intent);
            AppLauncher.settle(1000);
            // The link is passed as the assertion message, so a failure names the route that
            // broke.
            assertEquals(link[0].toString(), link[1], shown().getClass());
        }
    }

    // ---- rules the jobs rest on ----

    @Test
    public void contactUsValidationToastsSendNothing() throws Exception {
        home();
        mMain.showContactUsFragment(null, false);
        AppLauncher.settle(300);
        int before = stored("feedback").size();
        ((TextView) view(R.id.contactUs_feedback_editText)).setText("No reason chosen");
        click(R.id.contactUs_submit_container);
        // The reason spinner was left alone, so the missing-subject check fails first.
        assertEquals(string(R.string.contact_us_error_no_subject), ShadowToast.getTextOfLatestToast());
        ((Spinner) view(R.id.contactUs_reason_spinner)).setSelection(2);
        ((TextView) view(R.id.contactUs_feedback_editText)).setText("   ");
        click(R.id.contactUs_submit_container);
        assertEquals(string(R.string.contact_us_error_no_body), ShadowToast.getTextOfLatestToast());
        // The settle gives any request that was started time to reach the server before the counts
        // are compared.
        AppLauncher.settle(500);
        assertEquals(before, stored("feedback").size());
    }

    @Test
    public void emptyOrFailedListsShowTheirEmptyState() throws Exception {
        home();
        // No surveys stored: the find-survey panel instead of rows.
        assertEquals(0, ((ListView) view(R.id.survey_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, view(R.id.stsFindSurvey).getVisibility());
        // Activity request rejected: the empty text instead of the list.
        mMain.getPreferencesUtil().setAuthToken("expired");
        mMain.showAccountHistoryFragment();
        AppLauncher.settle(1000);
        assertEquals(View.VISIBLE, view(R.id.accountHistory_empty_textView).getVisibility());
        assertEquals(View.GONE, view(R.id.accountHistory_listView).getVisibility());
    }

    @Test
    public void currencyFormatPerPanelCountry() {
        // The preferences use the same file name the app builds from the brand, so the panel set
        // here is the one the injected helper reads.
        PreferencesUtil preferences = new PreferencesUtil(RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.BRAND.toString().toLowerCase() + "_prefs", 0));
        CurrencyFormatHelper helper = GraphHolder.getInstance().inject(new CurrencyFormatHelper(new DisplayMetrics()));
        // Each row is a country, then the amount without a label, then with it: CA rounds to whole
        // points with grouping, FR keeps two decimals without grouping, and XX falls back to one
        // decimal with POINTS.
        String[][] expected = {{"AU", "$1234.50", "$1234.50"}, {"NZ", "$1234.50", "$1234.50"},
                {"CA", "1,234", "1,234 points"}, {"FR", "1234.50", "1234.50 points"},
                {"DE", "€1234.50", "€1234.50"}, {"IT", "€1234.50", "€1234.50"}, {"NL", "€1234.50", "€1234.50"},
                {"ES", "€1234.50", "€1234.50"}, {"GB", "£1234.50", "£1234.50"}, {"US", "$1234.50", "$1234.50"},
                {"XX", "1,234.5", "1,234.5 POINTS"}};
        // XX has no currency code, which is why the expected code count is one less than the row
        // count.
        assertEquals(expected.length - 1, Constants.CURRENCY_CODES.size());
        for (String[] country : expected) {
            PanelInfo panel = new PanelInfo();
            panel.setCountryCode(country[0]);
            preferences.setPanelInfo(panel);
            assertEquals(country[0], country[1], helper.formatNoLabel(1234.5));
            assertEquals(country[0], country[2], helper.formatWithLabel(1234.5));
        }
    }

    @Test
    public void messageStateChangesFollowTheirLinks() throws Exception {
        home();
        for (Message message : MessageCenter.getMessages()) {
            // Seeded links: message 202 reads with GET and unreads with POST, the others POST and PUT.
            boolean own = message.getId() == 202;
            // The state is read before marking because markMessageAsRead changes it.
            boolean wasUnread = message.getState() == Message.StateType.UNREAD;
            MessageCenter.markMessageAsRead(message);
            AppLauncher.settle(500);
            assertEquals(Message.StateType.READ, message.getState());
            assertEquals((own ? "GET" : "POST") + " READ", change(message.getId()));
            // Only messages that started unread are marked unread again, which leaves every
            // message read at the end.
            if (wasUnread) {
                MessageCenter.markMessageAsUnread(message);
                AppLauncher.settle(500);
                assertEquals((own ? "POST" : "PUT") + " UNREAD", change(message.getId()));
            }
        }
    }

    // ---- helpers ----

    private void home() throws Exception {
        // Each test is a fresh start of the app: no message cache from an earlier test's activity.
        MessageCenter.destroy();
        // Logging in returns the main activity, and the settle lets the home data finish loading.
        mMain = (MainActivity) AppLauncher.logIn("alice@example.com", "Passw0rd1");
        AppLauncher.settle(500);
    }

    /** Presses a button of the alert dialog shown last, after checking its title. */
    private static void press(int title, int button) throws Exception {
        // Fails if the newest alert dialog has a different title, which enforces dialog order for
        // the caller.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        AppLauncher.settle(300);
    }

    private void openSettings() throws Exception {
        // From the top-level screens the home button opens the settings menu.
        mMain.getActionBarHomeButton().performClick();
        AppLauncher.settle(300);
    }

    private Fragment shown() {
        // The fragment that currently fills main_content, which is how the tests tell which screen
        // is showing.
        return mMain.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private MessageDetailFragment shownPage() {
        MessageDetailFragment shown = null;
        // Of the pager's child fragments, the last one whose user-visible hint is set is taken as
        // the shown page; the result is null when none is visible.
        for (Fragment page : shown().getChildFragmentManager().getFragments()) {
            if (page != null && page.getUserVisibleHint()) {
                shown = (MessageDetailFragment) page;
            }
        }
        return shown;
    }

    private View view(int id) {
        return mMain.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        // Every click is followed by a settle, so callers may assert straight after.
        view(id).performClick();
        AppLauncher.settle(300);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static List<JsonObject> stored(String kind) throws Exception {
        // Bodies the local server stored for one kind of request, oldest first.
        return AppLauncher.server().stored(kind);
    }

    private static JsonObject last(String kind) throws Exception {
        List<JsonObject> sent = stored(kind);
        // Throws if the server stored nothing of that kind.
        return sent.get(sent.size() - 1);
    }

    /** The last change the server stored for the message, as "METHOD STATE". */
    private static String change(int id) throws Exception {
        // Returns null when the server stored no change for the id.
        String last = null;
        for (JsonObject o : stored("message_state")) {
            // Later entries overwrite earlier ones, so the result is the newest change for that
            // id.
            last = o.get("id").getAsInt() != id ? last : o.get("method").getAsString() + " " + o.get("state").getAsString();
        }
        return last;
    }

    private static void seedProject(long id, String title, long expiresAt) {
        // The title is placed into the JSON unescaped, so a title with a quote would break the
        // conversion.
        ProjectEligibility project = (ProjectEligibility) DynamicResultConverter.convertToObject(
                "{\"projectId\":" + id + ",\"title\":\"" + title + "\",\"credit\":1.5,\"timeToTake\":300,"
                + "\"url\":\"https://surveys.panel-app.example/s/" + id + "\",\"expirationTime\":" + expiresAt + "}",
                ProjectEligibility.class);
        // Writing to the local project store is what the home refresh then reads, without any
        // server call.
        new ProjectDataAccess(new DatabaseManager(RuntimeEnvironment.getApplication())).update(project);
    }
}
