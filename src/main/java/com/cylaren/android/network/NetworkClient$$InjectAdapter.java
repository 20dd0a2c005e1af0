/*
 * Tells Dagger how to build a NetworkClient: attach resolves the service binding, getDependencies
 * reports it for graph checks, and get constructs the client from the linked service.
 */
package com.cylaren.android.network;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for the NetworkClient class, built through its
 * {@link javax.inject.Inject} constructor.
 */
@SuppressWarnings("unchecked")
public final class NetworkClient$$InjectAdapter extends Binding<NetworkClient> implements Provider<NetworkClient> {
  private Binding<CylaRenService> service;
  
  public NetworkClient$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching @Singleton on NetworkClient.
    super("com.cylaren.android.network.NetworkClient", "members/com.cylaren.android.network.NetworkClient", true, NetworkClient.class);
  }

  @Override
  public void attach(Linker linker) {
    this.service = (Binding<CylaRenService>) linker.requestBinding("com.cylaren.android.network.CylaRenService", NetworkClient.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(this.service);
  }
  
  @Override
  public NetworkClient get() {
    // Valid only after attach has run, since service stays null until linking.
    NetworkClient result = new NetworkClient(this.service.get());
    return result;
  }
}
