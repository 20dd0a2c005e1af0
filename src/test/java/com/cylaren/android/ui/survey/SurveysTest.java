/*
 * Robolectric tests of the survey flows after login. They cover taking a project survey from Home,
 * the end page and its reward, finding an STS survey, the landing carousel, the redirect activity,
 * how exit URLs map to dispositions, the Plus invite and expired projects. Projects are written
 * straight into the local database through ProjectDataAccess, and surveys open in MainActivity's
 * survey WebView. The test plays the survey site by calling the WebView client's
 * shouldOverrideUrlLoading with an exit URL. Outcomes are read from the server's stored
 * survey_tracking bodies, the project table and the fragment in main_content. Nearly every step is
 * followed by AppLauncher.settle, so that posted work finishes before the next check.
 */
package com.cylaren.android.ui.survey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaren.android.AppLauncher;
import com.cylaren.android.R;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.network.gson.DateAdapter;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.home.HomeFragment;
import com.cylaren.android.ui.settings.contactus.ContactUsFragment;
import com.cylaren.android.ui.settings.help.FaqFragment;
import com.cylaren.android.ui.survey.end.SurveyEndFragment;
import com.cylaren.android.ui.survey.landing.SurveyLandingPagerFragment;
import com.cylaren.android.ui.survey.landing.SurveyStsLandingFragment;
import com.cylaren.android.ui.webview.LocalWebViewFragment;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    /**
     * A project's survey URL is SITE followed by its id, and exit pages sit below it, as SITE +
     * 7001 + "/thankyou.html".
     */
    private static final String SITE = "https://surveys.panel-app.example/s/";
    /**
     * The STS address that the find-survey button and the STS landing page are both expected to
     * load.
     */
    private static final String FIND_URL = "https://surveys.panel-app.example/sts?rid=100001";

    @Test
    public void takeSurveyFromHomeReportsStartAndExit() throws Exception {
        // Stored before login, so the Home list built after login shows project 7001 as item 0.
        store(7001, null);
        MainActivity main = logIn();
        ListView list = (ListView) main.findViewById(R.id.survey_list);
        // performItemClick needs a row view, so the adapter builds one for position 0. Opening
        // must load SITE + 7001 and store disposition 30 for the start.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppLauncher.settle(1000);
        assertEquals(SITE + 7001, shadowOf(web(main)).getLastLoadedUrl());
        assertEquals(Arrays.asList(30), dispositions(7001));

        helpThenBack(main, R.id.two_button_top_button, ContactUsFragment.class);   // Submit feedback

        // The thankyou.html exit is handled by the app: it adds disposition 1, deletes the project
        // and shows the end page.
        assertTrue(exit(main, SITE + "7001/thankyou.html"));
        assertEquals(Arrays.asList(30, 1), dispositions(7001));
        assertNull(projects().query(7001));
        assertTrue(shown(main) instanceof SurveyEndFragment);
    }

    @Test
    public void surveyEndShowsRewardAndHelpReturns() throws Exception {
        MainActivity main = logIn();
        store(7201, null);
        main.showSurveyFragment(SITE + 7201, 7201);
        AppLauncher.settle(500);
        // Read before the exit, so the last check proves that coming back from the FAQ does not
        // count the survey a second time.
        int taken = main.getPreferencesUtil().getNumSurveysTaken();
        exit(main, SITE + "7201/comp.asp");
        // The amount is the credit of 1.5 given by store, shown as £1.50.
        assertEquals("£1.50", text(main, R.id.survey_end_amount_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.amount_container).getVisibility());

        helpThenBack(main, R.id.two_button_bottom_button, FaqFragment.class);   // FAQ
        assertTrue(shown(main) instanceof SurveyEndFragment);
        assertEquals("£1.50", text(main, R.id.survey_end_amount_text));
        assertEquals(taken + 1, main.getPreferencesUtil().getNumSurveysTaken());   // counted once
    }

    @Test
    public void findSurveyFromPanelAndActionBar() throws Exception {
        MainActivity main = logIn();
        // The panel's find-survey button opens FIND_URL in the survey WebView.
        main.findViewById(R.id.sts_survey_btn).performClick();
        AppLauncher.settle(500);
        assertEquals(FIND_URL, shadowOf(web(main)).getLastLoadedUrl());

        main.showHomeFragment();
        AppLauncher.settle(1000);
        main.getActionBarActionButton().performClick();
        AppLauncher.settle(500);
        assertTrue(shown(main) instanceof SurveyStsLandingFragment);
        // Keeps the live network info, then reports a disconnected Wi-Fi network. The landing
        // button must then show the no-network toast and stay on the landing fragment. With the
        // saved info put back, the same button must open FIND_URL.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.findViewById(R.id.surveyLanding_takeSurvey_button).performClick();
        AppLauncher.settle(300);
        assertEquals(main.getString(R.string.survey_error_no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof SurveyStsLandingFragment);

        shadowOf(cm).setActiveNetworkInfo(up);
        main.findViewById(R.id.surveyLanding_takeSurvey_button).performClick();
        AppLauncher.settle(500);
        assertEquals(FIND_URL, shadowOf(web(main)).getLastLoadedUrl());
    }

    @Test
    public void landingCarouselFromIntentTakesSurvey() throws Exception {
        logIn();
        store(7301, null);
        store(7302, null);
        // MainActivity is opened with the landing action and project id 7302, and page then finds
        // that project's carousel page by its title.
        MainActivity main = (MainActivity) AppLauncher.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(MainActivity.ACTION_SHOW_SURVEY_LANDING).putExtra(MainActivity.EXTRA_PROJECT_ID, 7302L));
        assertTrue(shown(main) instanceof SurveyLandingPagerFragment);
        page(main, "Park visit 7302").findViewById(R.id.surveyLanding_takeSurvey_button).performClick();
        AppLauncher.settle(500);
        assertEquals(SITE + 7302, shadowOf(web(main)).getLastLoadedUrl());
        assertEquals(Arrays.asList(30), dispositions(7302));
    }

    @Test
    public void redirectSurveyActivityShowsSurveyAndCloses() throws Exception {
        logIn();
        // setup drives the activity through create, start and resume with a VIEW intent for a
        // survey URL.
        ActivityController<RedirectSurveyActivity> controller = Robolectric.buildActivity(RedirectSurveyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + 7501))).setup();
        RedirectSurveyActivity redirect = controller.get();
        AppLauncher.settle(300);
        LocalWebViewFragment fragment = (LocalWebViewFragment) redirect.getSupportFragmentManager().findFragmentById(R.id.main_content);
        controller.pause().resume();   // a short leave keeps the page and its answers
        AppLauncher.settle(300);
        // assertSame proves that the fragment was kept across the pause, not recreated.
        assertSame(fragment, redirect.getSupportFragmentManager().findFragmentById(R.id.main_content));
        assertEquals(SITE + 7501, shadowOf((WebView) fragment.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        ImageView close = redirect.getActionBarHomeButton();   // the close control
        // The home button must show nav_close, checked through the resource id the drawable was
        // created from.
        assertEquals(R.drawable.nav_close, shadowOf(close.getDrawable()).getCreatedFromResId());
        close.performClick();
        assertTrue(redirect.isFinishing());
    }

    /** Exit URLs: a disposition keyword ends a project survey with that disposition; home.do ends any survey. */
    @Test
    public void exitUrlsMapToDispositions() throws Exception {
        MainActivity main = logIn();
        // Projects 7101 to 7103 map as follows: thankyou.html gives disposition 1 with an empty
        // message and a visible amount; thanks.html gives 2 with the screen-out message;
        // end?disp=3 gives 3 with the over-quota message. With 2 and 3 the amount is invisible.
        String[] pages = {"thankyou.html", "thanks.html", "end?disp=3"};
        String[] messages = {"", main.getString(R.string.survey_end_screen_out), main.getString(R.string.survey_end_over_quota)};
        for (int d = 1; d <= 3; d++) {
            assertTrue(openAndExit(main, 7100 + d, pages[d - 1]));
            assertEquals(Arrays.asList(30, d), dispositions(7100 + d));
            assertNull(projects().query(7100 + d));
            assertTrue(shown(main) instanceof SurveyEndFragment);
            assertEquals(messages[d - 1], text(main, R.id.survey_end_message));
            assertEquals(d == 1 ? View.VISIBLE : View.INVISIBLE, main.findViewById(R.id.amount_container).getVisibility());
        }
        // HOME.DO in capitals shows that home.do is matched without regard to case.
        assertTrue(openAndExit(main, 7104, "HOME.DO"));       // home, project dropped, nothing sent
        assertEquals(Arrays.asList(30), dispositions(7104));
        assertNull(projects().query(7104));
        assertTrue(shown(main) instanceof HomeFragment);
        assertFalse(openAndExit(main, 7105, "page2"));        // any other page stays in the survey
        assertNotNull(projects().query(7105));
        assertTrue(shown(main) instanceof SurveyFragment);
        // With id 0 the URL built is SITE + "0/thankyou.html", after an STS survey opened at
        // FIND_URL.
        assertFalse(openAndExit(main, 0, "thankyou.html"));   // STS: no dispositions, only home.do
        assertTrue(openAndExit(main, 0, "home.do"));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** The Plus invite follows the end page at survey counts 3, 13, 23... unless the member is in Plus. */
    @Test
    public void plusInviteAtCounts3_13_23() throws Exception {
        MainActivity main = logIn();
        store(7601, null);
        List<Integer> invited = new ArrayList<>();
        AlertDialog last = null;
        for (int n = 1; n <= 33; n++) {
            // Plus is off for counts 1 to 23 and on from 24. Within 1 to 33 the invite should
            // therefore come only at 3, 13 and 23, and count 33 gets none because the member is in
            // Plus by then.
            main.getPreferencesUtil().setOptInPlus(n > 23);
            // Each round shows the end page with disposition 2 for the same stored project, which
            // the test expects to add one to the survey count.
            main.showSurveyEndPage(projects().query(7601), 2);
            AppLauncher.settle(100);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog counts as an invite only if it is new since the last round, still showing
            // and titled with the upgrade-to-Plus string. It is dismissed so that the next round
            // starts with no dialog open.
            if (dialog != last && dialog.isShowing()
                    && main.getString(R.string.survey_post_dialog_upgrade_to_plus_title).equals(shadowOf(dialog).getTitle().toString())) {
                invited.add(n);
                dialog.dismiss();
            }
            last = dialog;
        }
        assertEquals(Arrays.asList(3, 13, 23), invited);
    }

    /** Expired projects: their landing page cannot start the survey; Home and the landing intent drop them. */
    @Test
    public void expiredProjects() throws Exception {
        MainActivity main = logIn();
        store(7401, 1L);                // expired
        store(7402, 4102444800000L);    // expires in 2100
        store(7403, null);              // never expires
        // Shows the carousel for the stored projects. Expiration times are milliseconds, so only
        // 7401, at 1 ms after the epoch, is past and gets a disabled take-survey button.
        main.showSurveyLandingPageFragment(true, Arrays.asList(projects().query(true)), 1, true);
        AppLauncher.settle(500);
        assertFalse(page(main, "Park visit 7401").findViewById(R.id.surveyLanding_takeSurvey_button).isEnabled());
        assertTrue(page(main, "Park visit 7402").findViewById(R.id.surveyLanding_takeSurvey_button).isEnabled());
        assertTrue(page(main, "Park visit 7403").findViewById(R.id.surveyLanding_takeSurvey_button).isEnabled());

        // The landing intent for expired 7401 goes Home instead, deletes the project and leaves 2
        // rows, 7402 and 7403.
        main = (MainActivity) AppLauncher.follow(new Intent(main, MainActivity.class)
                .setAction(MainActivity.ACTION_SHOW_SURVEY_LANDING).putExtra(MainActivity.EXTRA_PROJECT_ID, 7401L));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(2, ((ListView) main.findViewById(R.id.survey_list)).getAdapter().getCount());
        assertNull(projects().query(7401));
    }

    /** Help from the action bar, the given choice (its page must show), then back. */
    private static void helpThenBack(MainActivity main, int choice, Class<?> page) throws Exception {
        // The action button opens the help dialog, the choice is found by id in the latest dialog,
        // and the home button then goes back.
        main.getActionBarActionButton().performClick();
        AppLauncher.settle(300);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        AppLauncher.settle(500);
        assertTrue(page.isInstance(shown(main)));
        main.getActionBarHomeButton().performClick();
        AppLauncher.settle(500);
    }

    private static MainActivity logIn() throws Exception {
        return (MainActivity) AppLauncher.logIn("alice@example.com", "Passw0rd1");
    }

    /** Stores a project as GeoProjectManager does with an eligibility from the server. */
    private static void store(long id, Long expiration) {
        // Gson parses this text leniently, which allows the unquoted names and single quotes. The
        // expiration is spliced in as text, so null gives expirationTime:null and 1L gives 1.
        // DateAdapter converts the Date fields.
        ProjectEligibility eligibility = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create()
                .fromJson("{projectId:" + id + ",title:'Park visit " + id + "',description:'About the park.',credit:1.5,"
                        + "timeToTake:300,delayTime:0,expirationTime:" + expiration + ",url:'" + SITE + id + "'}", ProjectEligibility.class);
        projects().update(eligibility);
    }

    /**
     * Builds a new accessor over the application context on every call.
     */
    private static ProjectDataAccess projects() {
        return new ProjectDataAccess(new DatabaseManager(RuntimeEnvironment.getApplication()));
    }

    /**
     * Collects the disposition of every stored survey_tracking body for that project, in stored
     * order, so [30, 1] means a start followed by an exit with disposition 1.
     */
    private static List<Integer> dispositions(long id) throws Exception {
        List<Integer> result = new ArrayList<>();
        for (JsonObject body : AppLauncher.server().stored("survey_tracking")) {
            if (body.get("projectId").getAsLong() == id) {
                result.add(body.get("disposition").getAsInt());
            }
        }
        return result;
    }

    /** Opens project id's survey (an STS survey for 0) from Home, then navigates it to page. */
    private static boolean openAndExit(MainActivity main, long id, String page) throws Exception {
        // Going Home first means the fragment shown afterwards reflects only this exit.
        main.showHomeFragment();
        AppLauncher.settle(300);
        // A positive id stores that project and opens its URL; 0 opens FIND_URL with no project
        // stored.
        if (id > 0) {
            store(id, null);
            main.showSurveyFragment(SITE + id, id);
        } else {
            main.showSurveyFragment(FIND_URL);
        }
        AppLauncher.settle(500);
        // The exit URL is always built from SITE and the id, as SITE + 7101 + "/thankyou.html".
        return exit(main, SITE + id + "/" + page);
    }

    /** Plays the survey site's part: the page navigates to url. */
    private static boolean exit(MainActivity main, String url) throws Exception {
        WebView web = web(main);
        // True means the app took the URL over, and false means the WebView may load it.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        AppLauncher.settle(1000);
        return handled;
    }

    private static WebView web(Activity activity) {
        return (WebView) activity.findViewById(R.id.survey_webview);
    }

    /**
     * findFragmentById gives null when no fragment is in main_content.
     */
    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The landing carousel page showing the given title. */
    private static View page(Activity activity, String title) {
        // Only pages the pager has already created as children are searched, and the test fails
        // with an AssertionError when none shows the title.
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.survey_landing_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.surveyLanding_title_textView)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }
}
