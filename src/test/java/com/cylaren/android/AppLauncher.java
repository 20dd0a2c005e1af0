/*
 * Runs the whole app inside Robolectric against a local stub HTTPS server. server() and
 * restartServer keep one shared server for the run; launch() clears the app's cached upgrade check
 * and hands the launcher intent to follow(), which builds each started activity in turn and gives
 * it time with settle(); logIn() builds on launch(). The start test draws the final screen to a
 * file and prints its visible texts.
 */
package com.cylaren.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaren.android.network.titan.util.ResumeNetworkOperationsUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric as Android's launcher would, with
 * the stub server, follows each activity it starts, then prints the activity shown and its texts
 * and saves target/screen.png. Tests start activities and wait through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static StubServer sServer;

    /** The controller of the activity follow() started last, to pause or resume it. */
    public static ActivityController<? extends Activity> current;

    /** The stub server on the HTTPS port the app's endpoints use, started once per run. */
    public static synchronized StubServer server() throws Exception {
        if (sServer == null) {
            restartServer(null);
        }
        return sServer;
    }

    /** Starts the stub server afresh from the given data file, or from the default one. */
    public static synchronized StubServer restartServer(java.io.File data) throws Exception {
        if (sServer != null) {
            // Stopped first so that port 443 is free for the new instance.
            sServer.stop();
        }
        // A null data file leaves the choice of data to the server's default.
        sServer = StubServer.start(443, data, new java.io.File("target/stub-certs/stub.p12"), "changeit".toCharArray());
        return sServer;
    }

    /** Runs the main looper, its clock and the background tasks for about the given time. */
    public static void settle(long millis) throws InterruptedException {
        // Each pass advances the looper clock by 100 ms but sleeps 50 ms of real time, so
        // settle(2000) makes 40 passes: 4000 ms of scheduled main-thread work and 2 s for
        // background threads, such as calls to the stub server, to post their results.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A last idle runs whatever those threads posted after the final pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity for the intent, then each of the app's own it starts; returns the last. */
    public static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // Stops at a null intent, an intent with no explicit component, or after 10 activities, so
        // activities that keep starting each other cannot hang the run; returns null if the first
        // intent already fails the check.
        for (int i = 0; intent != null && intent.getComponent() != null && i < 10; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible before its
            // looper work is settled.
            current = Robolectric.buildActivity(type, intent).setup();
            activity = current.get();
            settle(2000);
            // Takes and removes the next recorded start, so each started intent is followed only
            // once.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return activity;
    }

    /** As a new process would: the app's cached upgrade check is gone. */
    public static Activity launch() throws Exception {
        // Makes sure the stub server answers before the first activity calls it.
        server();
        // Clears the cached upgrade response so this launch asks the server again, as a cold start
        // would.
        ResumeNetworkOperationsUtility.resetAppUpgradeResponse();
        return follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    public static Activity logIn(String email, String password) throws Exception {
        return logIn(email, password, null);
    }

    /** From the launcher, logs in on the login screen; returns the activity shown after it. */
    public static Activity logIn(String email, String password, String country) throws Exception {
        Activity login = launch();
        // A null country leaves whatever the login screen already shows.
        if (country != null) {
            ((TextView) login.findViewById(R.id.country_textview)).setText(country);
        }
        ((TextView) login.findViewById(R.id.username_edittext)).setText(email);
        ((TextView) login.findViewById(R.id.password_edittext)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        settle(2000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If the click starts nothing, such as when the login is refused, the login screen itself
        // is returned; otherwise the chain of started activities is followed.
        return next == null ? login : follow(next);
    }

    @Test
    public void start() throws Exception {
        Activity shown = launch();
        System.out.println("Showing: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        View root = shown.getWindow().getDecorView();
        // Measure and layout at a fixed 480 x 800 before drawing, so the saved picture has a known
        // size even if the window was never laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    private static void printTexts(View view) {
        // Returning here skips a hidden view together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts print; empty ones are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
