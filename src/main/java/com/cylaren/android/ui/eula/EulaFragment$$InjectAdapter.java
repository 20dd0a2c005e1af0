package com.cylaren.android.ui.eula;

import com.cylaren.android.ui.base.BaseWebViewFragment;
import com.cylaren.android.util.AssetHelper;
import com.cylaren.android.util.CurrencyFormatHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that can create and provide dependencies for instances of {@link EulaFragment}.
 */
public final class EulaFragment$$InjectAdapter extends Binding<EulaFragment> implements MembersInjector<EulaFragment>, Provider<EulaFragment> {
  private Binding<CurrencyFormatHelper> mCurrencyFormatHelper;
  private Binding<AssetHelper> mAssetHelper;
  private Binding<BaseWebViewFragment> supertype;

  public EulaFragment$$InjectAdapter() {
    // The keys must match the fully qualified class name. The false marks this binding as not a
    // singleton.
    super("com.cylaren.android.ui.eula.EulaFragment", "members/com.cylaren.android.ui.eula.EulaFragment", false, EulaFragment.class);
  }

  /**
   * Requests the bindings this adapter depends on.
   *
   * @param linker to resolve linked bindings.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mCurrencyFormatHelper = (Binding<CurrencyFormatHelper>) linker.requestBinding("com.cylaren.android.util.CurrencyFormatHelper", EulaFragment.class, getClass().getClassLoader());
    mAssetHelper = (Binding<AssetHelper>) linker.requestBinding("com.cylaren.android.util.AssetHelper", EulaFragment.class, getClass().getClassLoader());
    // Resolves BaseWebViewFragment's members binding, so inherited fields such as the web view's
    // dependencies are injected. The flags mean it need not have injections and is resolved as a
    // library binding.
    supertype = (Binding<BaseWebViewFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseWebViewFragment", EulaFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings this adapter depends on.
   *
   * @param getBindings to append with each dependency.
   * @param injectMembersBindings to append with each injected member dependency.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are listed. get() builds the fragment with its no-arg
    // constructor, so getBindings is left empty.
    injectMembersBindings.add(mCurrencyFormatHelper);
    injectMembersBindings.add(mAssetHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EulaFragment get() {
    EulaFragment result = new EulaFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EulaFragment object) {
    // Own fields are set first, then the superclass's injected fields.
    object.mCurrencyFormatHelper = mCurrencyFormatHelper.get();
    object.mAssetHelper = mAssetHelper.get();
    supertype.injectMembers(object);
  }

}
