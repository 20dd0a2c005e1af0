/*
 * Dagger members-injection binding that fills the six injected fields of
 * CommonPostAuthenticationStrategy on an instance that already exists; it never creates one.
 * attach asks the Linker for one binding per dependency type, getDependencies reports those
 * bindings so the graph can be linked and checked, and injectMembers copies each binding's value
 * into the matching protected field. attach has to run before injectMembers, because the binding
 * fields stay null until it does.
 */
package com.cylaren.android.ui.login;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.util.DeviceSettingsHelper;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LoginHelper;
import com.cylaren.android.util.MemberSettingsHelper;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<CommonPostAuthenticationStrategy> which injects the specified members in
 * CommonPostAuthenticationStrategy via injectMembers().
 */
public final class CommonPostAuthenticationStrategy$$InjectAdapter extends Binding<CommonPostAuthenticationStrategy>
    implements MembersInjector<CommonPostAuthenticationStrategy>
{
    /**
     * Each of these six fields holds the Linker's binding for one dependency and is filled only by
     * attach.
     */
    private Binding<AnalyticsUtil> mAnalyticsUtil;

    private Binding<DeviceSettingsHelper> mDeviceSettingsHelper;

    private Binding<GmsUtil> mGmsUtil;

    private Binding<LoginHelper> mLoginHelper;

    private Binding<MemberSettingsHelper> mMemberSettingsHelper;

    private Binding<PreferencesUtil> mPreferencesUtil;


    public CommonPostAuthenticationStrategy$$InjectAdapter()
    {
      // The null provide key registers this only under the members/ key, so it can inject fields
      // but cannot act as a provider; NOT_SINGLETON means no instance is cached.
      super( null, "members/com.cylaren.android.ui.login.CommonPostAuthenticationStrategy", NOT_SINGLETON, CommonPostAuthenticationStrategy.class );
    }

    @Override
    public void attach( Linker linker )
    {
      // Each request is keyed by the dependency's fully qualified class name, and names
      // CommonPostAuthenticationStrategy as the class that needs it so that linking errors can
      // point to it.
      mPreferencesUtil = (Binding<PreferencesUtil>)linker.requestBinding( "com.cylaren.android.util.PreferencesUtil",
                                                                          CommonPostAuthenticationStrategy.class,
                                                                          getClass().getClassLoader() );
      mLoginHelper = (Binding<LoginHelper>)linker.requestBinding( "com.cylaren.android.util.LoginHelper",
                                                                  CommonPostAuthenticationStrategy.class,
                                                                  getClass().getClassLoader() );
      mAnalyticsUtil = (Binding<AnalyticsUtil>)linker.requestBinding( "com.cylaren.android.analytics.AnalyticsUtil",
                                                                      CommonPostAuthenticationStrategy.class,
                                                                      getClass().getClassLoader() );
      mGmsUtil = (Binding<GmsUtil>)linker.requestBinding( "com.cylaren.android.util.GmsUtil",
                                                          CommonPostAuthenticationStrategy.class,
                                                          getClass().getClassLoader() );
      mDeviceSettingsHelper = (Binding<DeviceSettingsHelper>)linker.requestBinding( "com.cylaren.android.util.DeviceSettingsHelper",
                                                                                    CommonPostAuthenticationStrategy.class,
                                                                                    getClass().getClassLoader() );
      mMemberSettingsHelper = (Binding<MemberSettingsHelper>)linker.requestBinding( "com.cylaren.android.util.MemberSettingsHelper",
                                                                                    CommonPostAuthenticationStrategy.class,
                                                                                    getClass().getClassLoader() );
    }

    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
      // All six bindings go into injectMembersBindings and none into getBindings, because they are
      // needed only when fields are injected, not when an instance is constructed.
      injectMembersBindings.add( mPreferencesUtil );
      injectMembersBindings.add( mLoginHelper );
      injectMembersBindings.add( mAnalyticsUtil );
      injectMembersBindings.add( mGmsUtil );
      injectMembersBindings.add( mDeviceSettingsHelper );
      injectMembersBindings.add( mMemberSettingsHelper );
    }

    @Override
    public void injectMembers( CommonPostAuthenticationStrategy object )
    {
      // Each get() returns whatever that dependency's own binding supplies, so whether the field
      // gets a shared or a new object depends on that binding's scope.
      object.mPreferencesUtil = mPreferencesUtil.get();
      object.mLoginHelper = mLoginHelper.get();
      object.mAnalyticsUtil = mAnalyticsUtil.get();
      object.mGmsUtil = mGmsUtil.get();
      object.mDeviceSettingsHelper = mDeviceSettingsHelper.get();
      object.mMemberSettingsHelper = mMemberSettingsHelper.get();
    }

}
