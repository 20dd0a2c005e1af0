/*
 * Dagger binding that can both create a LoginFragment through get() and inject an existing one
 * through injectMembers. It sets the fragment's own mDbHelper field and then hands over to the
 * BaseLoginFragment members binding, which fills the inherited fields. attach has to run before
 * either get() or injectMembers.
 */
package com.cylaren.android.ui.login;

import com.cylaren.android.cache.CylaRenDbHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing members injected into a class and its superclasses.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment>
    implements MembersInjector<LoginFragment>, Provider<LoginFragment>
{
    private Binding<CylaRenDbHelper> mDbHelper;

    private Binding<BaseLoginFragment> supertype;


    public LoginFragment$$InjectAdapter()
    {
      // Because the provide key is not null, this binding can also serve as a Provider that
      // constructs new fragments.
      super( "com.cylaren.android.ui.login.LoginFragment", "members/com.cylaren.android.ui.login.LoginFragment", NOT_SINGLETON, LoginFragment.class );
    }

    @Override
    public void attach( Linker linker )
    {
      mDbHelper = (Binding<CylaRenDbHelper>)linker.requestBinding( "com.cylaren.android.cache.CylaRenDbHelper",
                                                                       LoginFragment.class,
                                                                       getClass().getClassLoader() );
      // The supertype is requested by its members/ key, so it performs field injection only and
      // never constructs a BaseLoginFragment.
      supertype = (Binding<BaseLoginFragment>)linker.requestBinding( "members/com.cylaren.android.ui.login.BaseLoginFragment",
                                                                      LoginFragment.class,
                                                                      getClass().getClassLoader(),
                                                                      false,
                                                                      true );
    }

    @Override
    public void getDependencies( Set<Binding<?>> getBindings,
                                 Set<Binding<?>> injectMembersBindings )
    {
      injectMembersBindings.add( mDbHelper );
      // The supertype goes into the same set because its fields are injected during this class's
      // injectMembers.
      injectMembersBindings.add( supertype );
    }

    @Override
    public LoginFragment get()
    {
      LoginFragment result = new LoginFragment();
      // A new fragment is built with the no-arg constructor and then receives the same injection
      // as an existing one.
      injectMembers( result );
      return result;
    }

    @Override
    public void injectMembers( LoginFragment object )
    {
      object.mDbHelper = mDbHelper.get();
      // The subclass field is set first, and the superclass binding then fills the inherited
      // fields.
      supertype.injectMembers( object );
    }

}
