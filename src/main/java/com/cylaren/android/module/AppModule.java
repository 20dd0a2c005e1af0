/*
 * Root Dagger module that declares no providers and only wires the graph together. Its includes
 * bring in eight modules, among them AndroidModule for framework objects and AnalyticsModule for
 * AnalyticsUtil. Its injects name every class whose instances may have their injected members
 * filled from the graph, including activities, fragments, adapters, async tasks, receivers, a
 * content provider, a service and helpers. The class body is empty because all the wiring lives in
 * the annotation, which the module adapter repeats as string keys and a class list.
 */
package com.cylaren.android.module;

import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.async.BaseRestAsyncTask;
import com.cylaren.android.async.GetApiVersionAsync;
import com.cylaren.android.async.GetBalanceAsync;
import com.cylaren.android.async.GetConfigurationAsync;
import com.cylaren.android.async.GetMemberSettingsAsync;
import com.cylaren.android.async.GetPanelListAsync;
import com.cylaren.android.async.LoginAsync;
import com.cylaren.android.async.LogoutAsync;
import com.cylaren.android.async.RecentMemberActivityAsync;
import com.cylaren.android.async.SendContactUsFeedbackAsync;
import com.cylaren.android.async.SendDeviceLocationAsync;
import com.cylaren.android.async.SendDeviceStatusAsync;
import com.cylaren.android.async.SendDeviceTokenAsync;
import com.cylaren.android.async.UpdateDeviceSettingsAsync;
import com.cylaren.android.async.UpdateMemberSettingsAsync;
import com.cylaren.android.async.UpdateTermsAndConditionsAsync;
import com.cylaren.android.async.ValidateTokenAsync;
import com.cylaren.android.cache.CylaRenContentProvider;
import com.cylaren.android.receiver.BootCompletedReceiver;
import com.cylaren.android.service.GeoLocation.GeoFenceManager;
import com.cylaren.android.service.GeoLocation.GeoProjectManager;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.service.LocationProviderChangeReceiver;
import com.cylaren.android.service.PushNotificationIntentService;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.answers.AnswersActivity;
import com.cylaren.android.ui.answers.AnswersFragment;
import com.cylaren.android.ui.appupgrade.AppUpgradeActivity;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.base.BaseActivityImpl;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.ui.enroll.EnrollActivity;
import com.cylaren.android.ui.enroll.EnrollConfirmActivity;
import com.cylaren.android.ui.enroll.EnrollConfirmFragment;
import com.cylaren.android.ui.enroll.EnrollFragment;
import com.cylaren.android.ui.eula.EulaActivity;
import com.cylaren.android.ui.eula.EulaFragment;
import com.cylaren.android.ui.home.HomeFragment;
import com.cylaren.android.ui.home.SurveyListAdapter;
import com.cylaren.android.ui.login.BaseLoginActivity;
import com.cylaren.android.ui.login.BaseLoginFragment;
import com.cylaren.android.ui.login.CommonPostAuthenticationStrategy;
import com.cylaren.android.ui.login.LoginActivity;
import com.cylaren.android.ui.login.LoginFragment;
import com.cylaren.android.ui.message.MessageDetailFragment;
import com.cylaren.android.ui.message.MessageDetailPagerFragment;
import com.cylaren.android.ui.message.MessageListFragment;
import com.cylaren.android.ui.password.ForgotPasswordActivity;
import com.cylaren.android.ui.password.ForgotPasswordFragment;
import com.cylaren.android.ui.settings.SettingsFragment;
import com.cylaren.android.ui.settings.accounthistory.AccountHistoryFragment;
import com.cylaren.android.ui.settings.accounthistory.AccountHistoryListAdapter;
import com.cylaren.android.ui.settings.accountinfo.AccountInfoFragment;
import com.cylaren.android.ui.settings.contactus.ContactUsFragment;
import com.cylaren.android.ui.settings.help.FaqFragment;
import com.cylaren.android.ui.settings.preferences.PreferencesFragment;
import com.cylaren.android.ui.settings.upgradetoplus.UpgradeToPlusFragment;
import com.cylaren.android.ui.splash.SplashActivity;
import com.cylaren.android.ui.survey.RedirectSurveyActivity;
import com.cylaren.android.ui.survey.SurveyFragment;
import com.cylaren.android.ui.survey.end.SurveyEndFragment;
import com.cylaren.android.ui.survey.landing.SurveyLandingFragment;
import com.cylaren.android.ui.survey.landing.SurveyLandingFragmentPagerAdapter;
import com.cylaren.android.ui.survey.landing.SurveyLandingPagerFragment;
import com.cylaren.android.ui.survey.landing.SurveyStsLandingFragment;
import com.cylaren.android.ui.termsandconditions.TermsAndConditionsFragment;
import com.cylaren.android.ui.webview.LocalWebViewFragment;
import com.cylaren.android.util.AppInfoHelper;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.DeviceSettingsHelper;
import com.cylaren.android.util.LoginHelper;
import com.cylaren.android.util.MemberSettingsHelper;
import com.cylaren.android.util.UserMetaDataHelper;

import dagger.Module;

/**
 * The annotation sets no library attribute and no complete attribute, which the adapter reflects
 * as library false and complete true. Each injects entry has a matching "members/" key, in the
 * same order, in the adapter's INJECTS. Base classes such as BaseActivity, BaseFragment and
 * BaseRestAsyncTask are listed alongside their subclasses, so each has its own injection key.
 * LocationManager in this list resolves through the import to
 * com.cylaren.android.service.GeoLocation.LocationManager, not the
 * android.location.LocationManager that AndroidModule provides.
 */
@Module(
        includes = {
                AndroidModule.class,
                PreferencesModule.class,
                GmsModule.class,
                DbModule.class,
                BehaviorLibraryModule.class,
                NetworkModule.class,
                AnalyticsModule.class,
                HelperModule.class
        },
        injects = {
                CylaRenApplication.class,

                /* Base classes */
                BaseActivityImpl.class,
                BaseActivity.class,
                BaseFragment.class,

                /* Answers */
                AnswersActivity.class,
                AnswersFragment.class,

                /* Enroll */
                EnrollActivity.class,
                EnrollConfirmActivity.class,
                EnrollConfirmFragment.class,
                EnrollFragment.class,

                /* EULA */
                EulaActivity.class,
                EulaFragment.class,

                /* Login */
                BaseLoginActivity.class,
                BaseLoginFragment.class,
                ForgotPasswordActivity.class,
                ForgotPasswordFragment.class,

                /* Main */
                MainActivity.class,
                HomeFragment.class,

                /* Settings */
                SettingsFragment.class,
                AccountHistoryFragment.class,
                AccountHistoryListAdapter.class,
                AccountInfoFragment.class,
                ContactUsFragment.class,
                FaqFragment.class,
                PreferencesFragment.class,
                UpgradeToPlusFragment.class,

                SplashActivity.class,
                AppUpgradeActivity.class,

                SurveyFragment.class,
                SurveyEndFragment.class,
                SurveyLandingFragment.class,
                SurveyLandingPagerFragment.class,
                SurveyLandingFragmentPagerAdapter.class,
                SurveyStsLandingFragment.class,
                RedirectSurveyActivity.class,

                TermsAndConditionsFragment.class,
                LoginActivity.class,
                LoginFragment.class,

                LocationManager.class,
                GeoFenceManager.class,
                GeoProjectManager.class,

                BaseRestAsyncTask.class,

                /* Async tasks and helpers */
                LoginAsync.class,
                LoginHelper.class,
                AppInfoHelper.class,
                GetPanelListAsync.class,
                ValidateTokenAsync.class,
                LogoutAsync.class,
                GetBalanceAsync.class,
                UpdateMemberSettingsAsync.class,
                RecentMemberActivityAsync.class,
                GetMemberSettingsAsync.class,
                CommonPostAuthenticationStrategy.class,
                SendDeviceTokenAsync.class,
                SendDeviceLocationAsync.class,
                MemberSettingsHelper.class,
                UpdateTermsAndConditionsAsync.class,
                SendContactUsFeedbackAsync.class,
                GetApiVersionAsync.class,
                UpdateDeviceSettingsAsync.class,

                LocationProviderChangeReceiver.class,
                DeviceSettingsHelper.class,

                CylaRenContentProvider.class,

                GetConfigurationAsync.class,

                BootCompletedReceiver.class,

                UserMetaDataHelper.class,
                CurrencyFormatHelper.class,
                SurveyListAdapter.class,
                PushNotificationIntentService.class,

                LocalWebViewFragment.class,
                SendDeviceStatusAsync.class,

                MessageListFragment.class,
                MessageDetailFragment.class,
                MessageDetailPagerFragment.class

        }
)
public class AppModule {
}
