/*
 * Tells Dagger how to build a NetworkClientDynamic from a Context and a PreferencesUtil. attach
 * looks up both bindings by key, getDependencies reports them for graph checks, and get passes
 * their values to the constructor.
 */
package com.cylaren.android.network;

import android.content.Context;

import com.cylaren.android.util.PreferencesUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for the NetworkClientDynamic class, built through its
 * {@link javax.inject.Inject} constructor.
 */
@SuppressWarnings("unchecked")
public final class NetworkClientDynamic$$InjectAdapter extends Binding<NetworkClientDynamic> implements Provider<NetworkClientDynamic> {
  private Binding<Context> context;
  private Binding<PreferencesUtil> preferencesUtil;
  
  public NetworkClientDynamic$$InjectAdapter() {
    // The false flag makes this binding unscoped, so every injection gets a fresh
    // NetworkClientDynamic.
    super("com.cylaren.android.network.NetworkClientDynamic", "members/com.cylaren.android.network.NetworkClientDynamic", false, NetworkClientDynamic.class);
  }

  @Override
  public void attach(Linker linker) {
    this.context = (Binding<Context>) linker.requestBinding("android.content.Context", NetworkClientDynamic.class, getClass().getClassLoader());
    // The key strings must match the fully qualified type names the module provides, or linking
    // fails for this class.
    this.preferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", NetworkClientDynamic.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(this.context);
    getBindings.add(this.preferencesUtil);
  }
  
  @Override
  public NetworkClientDynamic get() {
    // Arguments are passed in constructor order: context first, then preferences.
    NetworkClientDynamic result = new NetworkClientDynamic(this.context.get(), this.preferencesUtil.get());
    return result;
  }
}
