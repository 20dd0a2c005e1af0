/*
 * Tells the Dagger graph which classes AppModule can inject and which modules it pulls in, without
 * contributing any bindings of its own. Each INJECTS key becomes an entry point for filling an
 * existing object's injected members. INCLUDES makes the graph install the eight listed modules
 * alongside this one, and their providers supply what those classes need. newModule lets the graph
 * build AppModule with no argument, but AndroidModule, whose adapter cannot create it, must still
 * be passed in by the caller.
 */
package com.cylaren.android.module;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for AppModule.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Each entry is the "members/" prefix followed by a fully qualified class name, which is the key
   * form for injecting the fields of an object that already exists. The list has the same contents
   * and order as the injects list on AppModule.
   * com.cylaren.android.service.GeoLocation.LocationManager here is the app's own class, separate
   * from the android.location.LocationManager binding in AndroidModule.
   */
  private static final String[] INJECTS = {

    "members/com.cylaren.android.CylaRenApplication",
    "members/com.cylaren.android.ui.base.BaseActivityImpl",
    "members/com.cylaren.android.ui.base.BaseActivity",
    "members/com.cylaren.android.ui.base.BaseFragment",
    "members/com.cylaren.android.ui.answers.AnswersActivity",
    "members/com.cylaren.android.ui.answers.AnswersFragment",
    "members/com.cylaren.android.ui.enroll.EnrollActivity",
    "members/com.cylaren.android.ui.enroll.EnrollConfirmActivity",
    "members/com.cylaren.android.ui.enroll.EnrollConfirmFragment",
    "members/com.cylaren.android.ui.enroll.EnrollFragment",
    "members/com.cylaren.android.ui.eula.EulaActivity",
    "members/com.cylaren.android.ui.eula.EulaFragment",
    "members/com.cylaren.android.ui.login.BaseLoginActivity",
    "members/com.cylaren.android.ui.login.BaseLoginFragment",
    "members/com.cylaren.android.ui.password.ForgotPasswordActivity",
    "members/com.cylaren.android.ui.password.ForgotPasswordFragment",
    "members/com.cylaren.android.ui.MainActivity",
    "members/com.cylaren.android.ui.home.HomeFragment",
    "members/com.cylaren.android.ui.settings.SettingsFragment",
    "members/com.cylaren.android.ui.settings.accounthistory.AccountHistoryFragment",
    "members/com.cylaren.android.ui.settings.accounthistory.AccountHistoryListAdapter",
    "members/com.cylaren.android.ui.settings.accountinfo.AccountInfoFragment",
    "members/com.cylaren.android.ui.settings.contactus.ContactUsFragment",
    "members/com.cylaren.android.ui.settings.help.FaqFragment",
    "members/com.cylaren.android.ui.settings.preferences.PreferencesFragment",
    "members/com.cylaren.android.ui.settings.upgradetoplus.UpgradeToPlusFragment",
    "members/com.cylaren.android.ui.splash.SplashActivity",
    "members/com.cylaren.android.ui.appupgrade.AppUpgradeActivity",
    "members/com.cylaren.android.ui.survey.SurveyFragment",
    "members/com.cylaren.android.ui.survey.end.SurveyEndFragment",
    "members/com.cylaren.android.ui.survey.landing.SurveyLandingFragment",
    "members/com.cylaren.android.ui.survey.landing.SurveyLandingPagerFragment",
    "members/com.cylaren.android.ui.survey.landing.SurveyLandingFragmentPagerAdapter",
    "members/com.cylaren.android.ui.survey.landing.SurveyStsLandingFragment",
    "members/com.cylaren.android.ui.survey.RedirectSurveyActivity",
    "members/com.cylaren.android.ui.termsandconditions.TermsAndConditionsFragment",
    "members/com.cylaren.android.ui.login.LoginActivity",
    "members/com.cylaren.android.ui.login.LoginFragment",
    "members/com.cylaren.android.service.GeoLocation.LocationManager",
    "members/com.cylaren.android.service.GeoLocation.GeoFenceManager",
    "members/com.cylaren.android.service.GeoLocation.GeoProjectManager",
    "members/com.cylaren.android.async.BaseRestAsyncTask",
    "members/com.cylaren.android.async.LoginAsync",
    "members/com.cylaren.android.util.LoginHelper",
    "members/com.cylaren.android.util.AppInfoHelper",
    "members/com.cylaren.android.async.GetPanelListAsync",
    "members/com.cylaren.android.async.ValidateTokenAsync",
    "members/com.cylaren.android.async.LogoutAsync",
    "members/com.cylaren.android.async.GetBalanceAsync",
    "members/com.cylaren.android.async.UpdateMemberSettingsAsync",
    "members/com.cylaren.android.async.RecentMemberActivityAsync",
    "members/com.cylaren.android.async.GetMemberSettingsAsync",
    "members/com.cylaren.android.ui.login.CommonPostAuthenticationStrategy",
    "members/com.cylaren.android.async.SendDeviceTokenAsync",
    "members/com.cylaren.android.async.SendDeviceLocationAsync",
    "members/com.cylaren.android.util.MemberSettingsHelper",
    "members/com.cylaren.android.async.UpdateTermsAndConditionsAsync",
    "members/com.cylaren.android.async.SendContactUsFeedbackAsync",
    "members/com.cylaren.android.async.GetApiVersionAsync",
    "members/com.cylaren.android.async.UpdateDeviceSettingsAsync",
    "members/com.cylaren.android.service.LocationProviderChangeReceiver",
    "members/com.cylaren.android.util.DeviceSettingsHelper",
    "members/com.cylaren.android.cache.CylaRenContentProvider",
    "members/com.cylaren.android.async.GetConfigurationAsync",
    "members/com.cylaren.android.receiver.BootCompletedReceiver",
    "members/com.cylaren.android.util.UserMetaDataHelper",
    "members/com.cylaren.android.util.CurrencyFormatHelper",
    "members/com.cylaren.android.ui.home.SurveyListAdapter",
    "members/com.cylaren.android.service.PushNotificationIntentService",
    "members/com.cylaren.android.ui.webview.LocalWebViewFragment",
    "members/com.cylaren.android.async.SendDeviceStatusAsync",
    "members/com.cylaren.android.ui.message.MessageListFragment",
    "members/com.cylaren.android.ui.message.MessageDetailFragment",
    "members/com.cylaren.android.ui.message.MessageDetailPagerFragment",

  };

  /**
   * Empty, so no class has static fields set by this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * The same eight modules, in the same order, as the includes on AppModule. Removing one here
   * drops all of that module's bindings from any graph built from AppModule.
   */
  private static final Class<?>[] INCLUDES = {
    AndroidModule.class,
    PreferencesModule.class,
    GmsModule.class,
    DbModule.class,
    BehaviorLibraryModule.class,
    NetworkModule.class,
    AnalyticsModule.class,
    HelperModule.class,
  };

  public AppModule$$ModuleAdapter() {
    // The flags are overrides false, complete true and library false. Complete means every
    // dependency of the listed injectable classes must be met by the included modules. Library
    // false matches the AppModule annotation, which sets no library attribute, unlike
    // AndroidModule and AnalyticsModule.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public AppModule newModule() {
    // A plain construction works because AppModule has no constructor parameters and no fields.
    return new AppModule();
  }
}
