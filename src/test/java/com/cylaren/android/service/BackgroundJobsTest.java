/*
 * Exercises the app's background paths end to end under Robolectric: logins go through AppLauncher
 * against the shared stub server, location fixes are fed to the shadowed system LocationManager,
 * and alarms, broadcasts and intent services are run by hand. The stub server lives for the whole
 * run, so tests count its stored records before acting and assert only on what was added. Helpers
 * at the bottom log in with location consent, deliver fixes past the app's update limit, fire
 * alarms that are almost due and search view trees for text.
 */
package com.cylaren.android.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaren.android.AppLauncher;
import com.cylaren.android.R;
import com.cylaren.android.cache.table.RewardTable;
import com.cylaren.android.cache.table.SQLiteTable;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.RecentLocationDataAccess;
import com.cylaren.android.receiver.GcmBroadcastReceiver;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.map.DebugMapActivity;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.sdk.service.BehaviorService;
import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Background jobs, each run from the component Android would call. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /** The location managers are process-wide: stop them so that no test sees another's. */
    @Before
    @After
    public void stopLocation() {
        // Runs both before and after each test, so a test starts clean even when an earlier one
        // failed before its own cleanup.
        LocationManager.stop(app());
    }

    @Test
    public void geofenceEntryLeadsToSurveyOnHomeAndExitIsTracked() throws Exception {
        Activity main = logInWithGeo();
        // Counts are taken first because stored records build up across tests.
        int invited = AppLauncher.server().stored("survey_tracking").size();
        int tracked = AppLauncher.server().stored("geofence_tracking").size();
        // Inside fence 1001 (stay 120 s); the fix is 118 s old, so the dwell alarm is due in 2 s.
        moveTo(51.5081, -0.1280, 118000);
        // A current fix at the same point, so the dwell alarm fires after a precise fix; the dwell
        // test further down leaves this step out.
        moveTo(51.5081, -0.1280, 0);
        // Fires the dwell alarm set on entry, which qualifies the visit, shows the survey
        // notification and records one invitation.
        fireDueAlarms();

        // Tag "survey" with id 0 is where the survey notification is looked up.
        Notification notification = shadowOf(notifications()).getNotification("survey", 0);
        assertEquals(app().getString(R.string.new_survey_available), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Trafalgar Square visit", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        List<JsonObject> tracking = AppLauncher.server().stored("survey_tracking");
        // Exactly one new invitation, found at index invited, the first record this test added.
        assertEquals(invited + 1, tracking.size());
        assertEquals(5001, tracking.get(invited).get("projectId").getAsInt());
        assertEquals(10, tracking.get(invited).get("disposition").getAsInt());
        assertTrue(hasText(main.getWindow().getDecorView(), "Trafalgar Square visit"));

        // This fix lies outside the fence, so the exit is tracked with the time the visit
        // qualified.
        moveTo(51.5200, -0.1280, 0);
        List<JsonObject> exits = AppLauncher.server().stored("geofence_tracking");
        assertEquals(tracked + 1, exits.size());
        assertEquals(1001, exits.get(tracked).get("geofenceId").getAsInt());
        assertTrue(exits.get(tracked).has("qualifiedTime"));
        // The survey was tied to the fence: it leaves Home with it.
        assertFalse(hasText(main.getWindow().getDecorView(), "Trafalgar Square visit"));
    }

    @Test
    public void pushMessageShowsNotificationThatOpensMain() throws Exception {
        int tokens = AppLauncher.server().stored("push_token").size();
        AppLauncher.logIn("alice@example.com", "Passw0rd1");
        // Logging in sends the push registration token exactly once.
        assertEquals(tokens + 1, AppLauncher.server().stored("push_token").size());

        // Cleared so that the next started service read below must be the one the receiver starts.
        shadowOf(app()).clearStartedServices();
        // As Android does for a manifest receiver: a new receiver object for the broadcast.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message_type", "gcm")
                .putExtra("user_info", "{\"message\":\"New messages for you\",\"survey_id\":0}");
        new GcmBroadcastReceiver().onReceive(app(), message);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(PushNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent does the service's work on the test thread, so the notification exists when
        // it is read next.
        Robolectric.buildIntentService(PushNotificationIntentService.class, started).create().handleIntent();

        // The push notification is read by id 0 with no tag, apart from the survey ones.
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("New messages for you", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app().getString(R.string.brand_name), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootRestartsBehaviourServiceAndLocation() throws Exception {
        logInWithGeo();
        LocationManager.stop(app()); // the device shuts down
        // Cleared so the service checked below must come from the boot broadcast.
        shadowOf(app()).clearStartedServices();

        // sendBroadcast reaches the receivers the manifest declares; settle gives them time to
        // run.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppLauncher.settle(500);
        assertEquals(BehaviorService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // The new fix reaching LocationManager shows that boot started location updates again.
        moveTo(51.4000, -0.2000, 0);
        assertEquals(51.4, LocationManager.getLastLocation().getLatitude(), 1e-9);
    }

    @Test
    public void providerChangeSendsDeviceSettings() throws Exception {
        AppLauncher.logIn("alice@example.com", "Passw0rd1");
        int sent = AppLauncher.server().stored("device_settings").size();
        // Both providers off, so the report sent must say location is unavailable.
        shadowOf(locations()).setProviderEnabled(GPS_PROVIDER, false);
        shadowOf(locations()).setProviderEnabled(NETWORK_PROVIDER, false);

        // Called directly as Android would call a manifest receiver; settle then gives the upload
        // to the stub server time to finish.
        new LocationProviderChangeReceiver().onReceive(app(), new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        AppLauncher.settle(1000);
        List<JsonObject> settings = AppLauncher.server().stored("device_settings");
        assertEquals(sent + 1, settings.size());
        assertEquals(false, settings.get(sent).get("geo_location").getAsBoolean());
    }

    @Test
    public void providerChangeWhileLoggedOutKeepsTheNewGeoFlag() throws Exception {
        // Only launched, not logged in, so the flag has to be kept on the device.
        AppLauncher.launch();
        shadowOf(locations()).setProviderEnabled(GPS_PROVIDER, true);

        new LocationProviderChangeReceiver().onReceive(app(), new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        AppLauncher.settle(1000);
        // Reads the app's preferences file directly, mode 0 being private, through a new
        // PreferencesUtil.
        assertTrue(new PreferencesUtil(app().getSharedPreferences("vop_prefs", 0)).getDeviceSettings().getGeoLocationActivated());
    }

    /** Fence 1001 as above, but the dwell alarm comes before any precise fix. */
    @Test
    public void dwellAlarmBeforeAnyPreciseFixStillQualifies() throws Exception {
        logInWithGeo();
        moveTo(51.5081, -0.1280, 118000);
        fireDueAlarms();
        assertEquals("Trafalgar Square visit", shadowOf(notifications()).getNotification("survey", 0).extras.getString(Notification.EXTRA_TEXT));
    }

    /** Fence 1001 left before its criteria arrive: it is not engaged again, and nothing qualifies. */
    @Test
    public void fenceLeftBeforeItsCriteriaArriveDoesNotQualify() throws Exception {
        logInWithGeo();
        int invited = AppLauncher.server().stored("survey_tracking").size();
        // Six minutes on the looper clock clears the 5-minute update limit, so the entry fix below
        // is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // simulate rather than moveTo: no settle follows, so the criteria answer from the server
        // is still pending.
        simulate(51.5081, -0.1280, 118000);
        shadowOf(Looper.getMainLooper()).idle();    // entered; the criteria request is on its way
        // Moves the system clock past the update limit again without letting background work run,
        // so the exit fix lands before the criteria do.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        simulate(51.5200, -0.1280, 0);
        // Only now does the criteria response arrive, after the fence has been left.
        AppLauncher.settle(1500);
        fireDueAlarms();
        // No notification and no new invitation: the late criteria engage nothing.
        assertNull(shadowOf(notifications()).getNotification("survey", 0));
        assertEquals(invited, AppLauncher.server().stored("survey_tracking").size());
    }

    @Test
    public void keptFixesAreSentOldestFirstOnceTheConfiguredCountIsReached() throws Exception {
        logInWithGeo();
        int sent = AppLauncher.server().stored("device_location").size();
        // location_submission is 10 in the stub server's configuration.
        for (int i = 0; i < 10; i++) {
            // Before each fix nothing new has been sent; the batch goes only once the tenth fix is
            // kept.
            assertEquals(sent, AppLauncher.server().stored("device_location").size());
            // i / 100.0 gives latitudes 51.40 to 51.49, so i = 3 gives 51.43; each moveTo waits
            // out the update limit first.
            moveTo(51.40 + i / 100.0, -0.2000, 0);
        }
        List<JsonObject> batches = AppLauncher.server().stored("device_location");
        assertEquals(sent + 1, batches.size());
        JsonArray locations = batches.get(sent).getAsJsonArray("locations");
        assertEquals(10, locations.size());
        for (int i = 0; i < 10; i++) {
            // Oldest first: index i holds the fix sent on pass i.
            assertEquals(51.40 + i / 100.0, locations.get(i).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
        }
        // Once sent, the kept fixes are removed from the local table.
        assertEquals(0, new RecentLocationDataAccess(new DatabaseManager(app())).getCount());
    }

    @Test
    public void contentProviderReadsAndWritesRewards() {
        ContentResolver resolver = app().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(RewardTable.COMPANY, "Acme");
        values.put(RewardTable.COST, "5");
        Uri row = resolver.insert(RewardTable.CONTENT_URI, values);
        // insert returns the table URI with the new row id added, so stripping a trailing numeric
        // segment must give the table URI back.
        assertEquals(RewardTable.CONTENT_URI.toString(), row.toString().replaceAll("/\\d+$", ""));

        values.put(RewardTable.COST, "7");
        // The row URI limits the update to that one row.
        assertEquals(1, resolver.update(row, values, null, null));
        try (Cursor cursor = resolver.query(row, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("7", cursor.getString(cursor.getColumnIndex(RewardTable.COST)));
        }
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(RewardTable.CONTENT_URI, null, null, null, null)) {
            // The table is empty again, so it held only the inserted row.
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void debugMapDrawsFencesAndLastLocation() throws Exception {
        logInWithGeo();
        // The last fix, with the 5 m accuracy that simulate sets, becomes the "51.53,-0.1 [5.0m]"
        // line below.
        moveTo(51.5300, -0.1000, 0);

        // setup() takes the activity through to visible, so the map and the info panel are filled
        // in before they are read.
        DebugMapActivity map = Robolectric.buildActivity(DebugMapActivity.class,
                new Intent(app(), DebugMapActivity.class)).setup().get();
        TextView info = map.findViewById(R.id.detailInfoPanel);
        assertEquals("51.53,-0.1 [5.0m]\nGeoFence count = 6", info.getText().toString());
        // Location dot and accuracy, the fence query area, and the six fences.
        assertEquals(9, ((MapFragment) map.getFragmentManager().findFragmentById(R.id.mapFragment)).getMap().getCircles().size());
    }

    @Test
    public void criteriaAndEligibilityDecideWhichVisitsBringASurvey() throws Exception {
        logInWithGeo();
        int tracked = AppLauncher.server().stored("geofence_tracking").size();
        int invited = AppLauncher.server().stored("survey_tracking").size();
        // Entry fences 1004 (stay 600 s, no survey URL) and 1003 (stay 300 s): fixes older than
        // the stay qualify at once.
        moveTo(51.4723, -0.4880, 601000);
        moveTo(51.5054, -0.0235, 301000);
        // Only fence 1003 brings a notification; 1004 has no survey URL.
        assertEquals("Canary Wharf shopping", shadowOf(notifications()).getNotification("survey", 0).extras.getString(Notification.EXTRA_TEXT));
        // Exit fence 1002 (stay 60 s): leaving at once does not qualify, leaving 61 s later does;
        // its survey (delay 60 s) is then due 60 s after leaving.
        moveTo(51.5320, -0.1240, 0);
        // Leaving at once is shorter than the 60 s stay, so this visit does not qualify.
        moveTo(51.5500, -0.1240, 0);
        // Entering fence 1002 again.
        moveTo(51.5320, -0.1240, 0);
        // The fix below is dated 61 s ahead, so this is the exit time its survey delay counts
        // from.
        long exitTime = System.currentTimeMillis() + 61000;
        // A negative age dates the fix 61 s in the future, making the stay 61 s, one second more
        // than needed.
        moveTo(51.5500, -0.1240, -61000);

        List<JsonObject> visits = AppLauncher.server().stored("geofence_tracking");
        // Four visit records: one each for 1004 and 1003, then the two exits from 1002.
        assertEquals(4, visits.size() - tracked);
        for (int i = 0; i < 4; i++) {
            // Only the third record, the quick exit from 1002, lacks qualifiedTime.
            assertEquals(i == 2, !visits.get(tracked + i).has("qualifiedTime"));
        }
        List<JsonObject> surveys = AppLauncher.server().stored("survey_tracking");
        // A single invitation so far; the 1002 survey is still waiting on its alarm.
        assertEquals(1, surveys.size() - invited);
        assertEquals(5003, surveys.get(invited).get("projectId").getAsInt());
        boolean dueAfterExit = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Any alarm within 1 s of the exit time plus the 60 s delay counts.
            dueAfterExit |= Math.abs(alarm.getTriggerAtMs() - exitTime - 60000) < 1000;
        }
        assertTrue(dueAfterExit);
    }

    @Test
    public void providerServesOnlyRewardUrisAndScopesRowsById() {
        ContentResolver resolver = app().getContentResolver();
        Uri rewards = RewardTable.CONTENT_URI;
        // A directory type for the table and an item type for one numeric row.
        assertEquals("vnd.android.cursor.dir/com.cylaren.reward", resolver.getType(rewards));
        assertEquals("vnd.android.cursor.item/com.cylaren.reward", resolver.getType(Uri.withAppendedPath(rewards, "3")));
        // An unknown table, a non-numeric id and an extra segment must each throw
        // IllegalArgumentException; fail(path) runs only if delete returned.
        for (String path : new String[] {"panels", "rewards/abc", "rewards/3/x"}) {
            try {
                resolver.delete(Uri.withAppendedPath(Uri.parse(SQLiteTable.URI_PREFIX), path), null, null);
                fail(path);
            } catch (IllegalArgumentException expected) {
            }
        }
        ContentValues values = new ContentValues();
        values.put(RewardTable.COMPANY, "Acme");
        Uri acme = resolver.insert(rewards, values);
        values.put(RewardTable.COMPANY, "Bolt");
        // An id in the insert URI still adds a row, which the Bolt delete below finds.
        resolver.insert(Uri.withAppendedPath(rewards, "99"), values);
        String[] bolt = {"Bolt"};
        // Row id and selection combine: the Acme row is not Bolt, so nothing is updated and
        // nothing is read.
        assertEquals(0, resolver.update(acme, values, "company = ?", bolt));
        try (Cursor cursor = resolver.query(acme, null, "company = ?", bolt, null)) {
            assertEquals(0, cursor.getCount());
        }
        // Exactly two rows existed, Bolt and then Acme, so each delete removes one.
        assertEquals(1, resolver.delete(rewards, "company = ?", bolt));
        assertEquals(1, resolver.delete(rewards, null, null));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static android.location.LocationManager locations() {
        return app().getSystemService(android.location.LocationManager.class);
    }

    private static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    /** Logs alice in with the location permission granted and GPS on; says yes to both consents. */
    private static Activity logInWithGeo() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations()).setProviderEnabled(GPS_PROVIDER, true);
        Activity main = AppLauncher.logIn("alice@example.com", "Passw0rd1");
        // Two consent dialogs come one after the other; each positive click is followed by a
        // settle so the next dialog is showing before it is clicked.
        for (int i = 0; i < 2; i++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppLauncher.settle(300);
        }
        return main;
    }

    /** The host's GPS reports a fix taken ageMillis ago; updates come at most every 5 minutes. */
    private static void moveTo(double latitude, double longitude, long ageMillis) throws Exception {
        // Six minutes on the looper clock passes the 5-minute limit, so every fix is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        simulate(latitude, longitude, ageMillis);
        AppLauncher.settle(1500);
    }

    private static void simulate(double latitude, double longitude, long ageMillis) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        // The age goes only into the wall-clock time; a negative age dates the fix in the future.
        location.setTime(System.currentTimeMillis() - ageMillis);
        // The elapsed-realtime stamp is always the current one, whatever the age.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(location);
    }

    /** Fires the alarms due within seconds (the app sets them by the wall clock) once they are due. */
    private static void fireDueAlarms() throws Exception {
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Only alarms due within the next 5 s are fired; later ones stay scheduled.
            if (alarm.getTriggerAtMs() < System.currentTimeMillis() + 5000) {
                // Waits in real time until the trigger, since the app set it by the wall clock.
                Thread.sleep(Math.max(0, alarm.getTriggerAtMs() - System.currentTimeMillis()));
                alarms.fireAlarm(alarm);
                // Lets the work the alarm started finish before the next alarm is fired.
                AppLauncher.settle(1500);
            }
        }
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the characters of the view's text with the wanted string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children, stopping at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
