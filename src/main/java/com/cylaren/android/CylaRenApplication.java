package com.cylaren.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.crashlytics.android.Crashlytics;
import com.cylaren.android.module.AndroidModule;
import com.cylaren.android.module.AppModule;
import com.cylaren.android.module.BehaviorLibraryModule;
import com.cylaren.android.module.DbModule;
import com.cylaren.android.module.GmsModule;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.module.NetworkModule;
import com.cylaren.android.module.PreferencesModule;
import com.cylaren.android.util.CrashlyticsUtility;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.sdk.CylaRen;
import com.cylaren.sdk.config.Configurator;
import com.cylaren.sdk.util.Logger;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class CylaRenApplication extends Application {

    public static final String TAG = CylaRenApplication.class.getSimpleName();

    private static String metaVersion = null;
    private static String CURRENT_ENDPOINT;
    public static final String PRODUCTION_STRING = "PRODUCTION";
    public static final String UAT_STRING = "UAT";
    public static final String INTEGRATION_STRING = "INTEGRATION";
    public static final String CRASHLYTICS_PAMID = "PamID";
    public static final String CRASHLYTICS_DEVICEID = "DeviceID";
    private static LogHelper sLogHelper = new LogHelper(TAG);
    private static String CURRENT_ENV;
    private static Context baseContext;

    /**
     * Helper method to get the metaversion of the application
     *
     * @return metaversion
     */
    public static String getMetaVersion() {
        return metaVersion;
    }

    /**
     * method to load all the modules.
     *
     * @param applicationContext required
     * @return modules to be loaded
     */
    public static Object[] getModules(Context applicationContext) {
        return new Object[]{
                new AndroidModule(applicationContext),
                new AppModule(),
                new BehaviorLibraryModule(),
                new DbModule(),
                new GmsModule(),
                new NetworkModule(),
                new PreferencesModule()
        };
    }

    /**
     * method to override modules in test classes
     */
    protected Object[] overrideModules(Context applicationContext) {
        // Tests override this to swap modules. initGraph adds whatever it returns.
        return getModules(applicationContext);
    }

    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Override
    public void onCreate() {
        super.onCreate();

        sLogHelper.log("Target: " + BuildConfig.TARGET);

        // Must run before mPreferencesUtil is read, because that field is only assigned by this
        // injection.
        initGraph();

        // Initialize the application to the current build environment
        String currentEnvironment = mPreferencesUtil.getCurrentEnvironment();
        // A stored environment takes precedence over the build flavor. With nothing stored,
        // "production" becomes "PRODUCTION".
        if (currentEnvironment == null) {
            CylaRenApplication.setCurrentEnvironment(BuildConfig.FLAVOR_environment.toUpperCase());
        } else {
            CylaRenApplication.setCurrentEnvironment(currentEnvironment);
        }

        CylaRen.init(this);

        // For this build the result is "4.2.8.Android.vopProduction".
        metaVersion = BuildConfig.VERSION_NAME + ".Android."
                + BuildConfig.FLAVOR;

        // The static locale methods dereference baseContext, so it must be set before
        // processLanguageSettings below.
        baseContext = getBaseContext();

        // Crashlytics must be started before its kit is fetched to set the user details below.
        Fabric.with(this, new Crashlytics());
        // Crashlytics user details; placeholders until the user has logged in
        if (mPreferencesUtil.getAuthToken() != null) {
            CrashlyticsUtility.setupVariables(this, mPreferencesUtil);
        } else {
            String DEFAULT_NOT_LOGGED_IN = "Yet to Login";
            Fabric.getKit(Crashlytics.class).setUserIdentifier(CRASHLYTICS_PAMID + " : " + DEFAULT_NOT_LOGGED_IN + " " + CRASHLYTICS_DEVICEID + " : " + DEFAULT_NOT_LOGGED_IN);
            Fabric.getKit(Crashlytics.class).setUserEmail(DEFAULT_NOT_LOGGED_IN);
            Fabric.getKit(Crashlytics.class).setUserName(DEFAULT_NOT_LOGGED_IN);
        }

        Configurator.getInstance().setLogLevel(Logger.LogLevel.ESSENTIAL);

        // Applies the locale once at start-up. The receiver then reapplies it on each
        // ACTION_LOCALE_CHANGED.
        processLanguageSettings();
        setLocaleChangeListener();

    }

    /**
     * initialize graph holder with all the modules.
     */
    private void initGraph() {
        // Calls overrideModules rather than getModules so that subclasses can substitute modules.
        GraphHolder.getInstance().addModules(overrideModules(this));
        GraphHolder.getInstance().inject(this);
    }

    /**
     * This method is to get the mapped locale for the given locale string
     * @param currentLocale is the currentLocale string of the device from the "Locale.getDefault().toString()".
     * @return the Locale which is mapped.
     */
    public static Locale getMappedLocaleForGivenLocaleString(String currentLocale) {
        String[] userLocalesMappingStr = baseContext.getResources().getStringArray(R.array.app_locales_mapping);
        Map<String,String> userLocalesMap = new HashMap<>(userLocalesMappingStr.length);
        for (String s : userLocalesMappingStr) {
            // Entries have the form "source|target". The limit of 2 keeps any further '|' in the
            // target, and an entry without a '|' throws at tokens[1].
            String[] tokens = s.split("\\|", 2);
            userLocalesMap.put(tokens[0], tokens[1]);
        }
        // A locale missing from the mapping gives null here, and the split then throws. The target
        // needs a language and a country joined by '_': "en_GB" gives language "en" and country
        // "GB".
        String mappedLocaleString = userLocalesMap.get(currentLocale);
        String[] mappedList = mappedLocaleString.split("_");
        return (new Locale(mappedList[0], mappedList[1]));
    }


    /**
     * This method is to process the language settings: a supported device locale is
     * replaced by its mapped locale, otherwise the app default locale is used
     */
    public static void processLanguageSettings() {
        try{

            Locale currentDeviceLocale = Locale.getDefault();

            sLogHelper.log(String.format("Device locale \"%s\"", currentDeviceLocale.toString()));

            ArrayList<String> appLocales = new ArrayList<>(Arrays.asList(baseContext.getResources().getStringArray(R.array.app_support_locales)));

            // Matching uses Locale.toString(), for example "en_US", so a locale that also carries
            // a variant does not match a bare entry.
            if(appLocales.contains(currentDeviceLocale.toString())) {

                Locale mappedLocale = getMappedLocaleForGivenLocaleString(currentDeviceLocale.toString());

                modifyLocale(mappedLocale);

                sLogHelper.log(String.format("Device locale is \"%s\" Modified as Mapped Locale \"%s\"", currentDeviceLocale.toString(),mappedLocale.toString()));

            }else{
                sLogHelper.logError(String.format("Device locale is \"%s\", is not supported, using the app default locale \"%s\"",
                        currentDeviceLocale.toString(),Constants.DEFAULT_LOCALE));

                modifyLocale(Constants.DEFAULT_LOCALE);
            }

        } catch (Exception e) {
            // Failures are only logged. Start-up and the receiver carry on with whatever locale is
            // in effect.
            sLogHelper.logError("Exception in processLanguageSettings", e);
        }
    }

    public static void modifyLocale(Locale locale) {
        sLogHelper.log(String.format("Inside modifyLocale, Current Device Locale is : \"%s\" ",Locale.getDefault()));

        // change the Locale
        Configuration config = new Configuration();
        // Changes the JVM-wide default. Later Locale.getDefault() and String.format calls see it,
        // including the check in processLanguageSettings.
        Locale.setDefault(locale);
        config.locale = locale;
        baseContext.getResources().updateConfiguration(
                config, baseContext.getResources().getDisplayMetrics());

        sLogHelper.log(String.format("Locale Modified to : \"%s\" ",Locale.getDefault()));

    }

    private void setLocaleChangeListener(){
        // Registered on the application itself, so it receives broadcasts for as long as the
        // process lives.
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                processLanguageSettings();
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        this.registerReceiver(br, mIntentFilter);
    }

    /*
     * This method gets the version info and prepends the current environment and build type
     * unless it is a production release build.
     */
    public static final String getVersionInfo() {
        String versionStr;

        // CURRENT_ENV stays null until setCurrentEnvironment runs in onCreate, and calling
        // toUpperCase before then throws.
        versionStr = CURRENT_ENV.toUpperCase() + " - " + BuildConfig.VERSION_NAME + " - " + BuildConfig.BUILD_TYPE.toUpperCase();

        if(BuildConfig.FLAVOR_environment.toLowerCase().contains("production") && BuildConfig.BUILD_TYPE.toLowerCase().contains("release")) {
            versionStr = BuildConfig.VERSION_NAME;
        }

        return versionStr;
    }

    public static String getCurrentEnvironment() {
        return CURRENT_ENV;
    }

    public static void setCurrentEnvironment(final String environmentName) {
        CURRENT_ENV = environmentName;
        // Names are compared exactly and case-sensitively. Any other name leaves CURRENT_ENDPOINT
        // unchanged, which is null if no earlier call set it.
        if(CURRENT_ENV.equals(UAT_STRING)) {
            CURRENT_ENDPOINT = BuildConfig.ENDPOINT_UAT;
        } else if(CURRENT_ENV.equals(INTEGRATION_STRING)) {
            CURRENT_ENDPOINT = BuildConfig.ENDPOINT_INTEGRATION;
        } else if(CURRENT_ENV.equals(PRODUCTION_STRING)) {
            CURRENT_ENDPOINT = BuildConfig.ENDPOINT_PRODUCTION;
        }
        sLogHelper.log(String.format("Current Environment: %s , EndPoint: %s", CURRENT_ENV, CURRENT_ENDPOINT));
    }

    public static boolean isProductionBuild() {
        // Decided by the build flavor alone, not by an environment chosen at run time.
        // "production" matches ignoring case.
        return StringUtils.containsIgnoreCase(BuildConfig.FLAVOR_environment, CylaRenApplication.PRODUCTION_STRING);
    }

    public static String getCurrentEndPoint() {
        return CURRENT_ENDPOINT;
    }

}
