/*
 * Dagger 1 members-injection binding for BaseRetryRestAsyncTask. attach asks the linker for the
 * Context, NetworkClientDynamic and PreferencesUtil bindings, plus the members binding of
 * BaseRestAsyncTask. getDependencies reports those four to the graph. injectMembers fills the
 * three protected fields and then hands the object to the superclass binding. attach must run
 * before injectMembers, because the binding fields are null until then.
 */
package com.cylaren.android.async.titan;

import android.content.Context;

import com.cylaren.android.async.BaseRestAsyncTask;
import com.cylaren.android.network.NetworkClientDynamic;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

 public final class BaseRetryRestAsyncTask$$InjectAdapter extends Binding<BaseRetryRestAsyncTask> implements MembersInjector<BaseRetryRestAsyncTask> {
 private Binding<Context> mContext; 
private Binding<NetworkClientDynamic> mClientDynamic; 
private Binding<PreferencesUtil> mPreferencesUtil; 
private Binding<BaseRestAsyncTask> supertype; 

public BaseRetryRestAsyncTask$$InjectAdapter() {
 // The "members/" key marks a binding that only injects fields of an existing instance.
 // NOT_SINGLETON means no instance is cached between injections.
 super(null, "members/com.cylaren.android.async.titan.BaseRetryRestAsyncTask", NOT_SINGLETON, BaseRetryRestAsyncTask.class);
 } 
@Override
public void attach(Linker linker) {
 mContext = (Binding<Context>) linker.requestBinding("android.content.Context", BaseRetryRestAsyncTask.class, getClass().getClassLoader());
mClientDynamic = (Binding<NetworkClientDynamic>) linker.requestBinding("com.cylaren.android.network.NetworkClientDynamic", BaseRetryRestAsyncTask.class, getClass().getClassLoader());
mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", BaseRetryRestAsyncTask.class, getClass().getClassLoader());
supertype = (Binding<BaseRestAsyncTask>) linker.requestBinding("members/com.cylaren.android.async.BaseRestAsyncTask", BaseRetryRestAsyncTask.class, getClass().getClassLoader(), false, true);
 } 
@Override
public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
 injectMembersBindings.add(mContext); 
injectMembersBindings.add(mClientDynamic); 
injectMembersBindings.add(mPreferencesUtil); 
injectMembersBindings.add(supertype); 
 } 
@Override
public void injectMembers(BaseRetryRestAsyncTask object) {
 object.mContext = mContext.get(); 
object.mClientDynamic = mClientDynamic.get(); 
object.mPreferencesUtil = mPreferencesUtil.get(); 
// The superclass's injected fields are filled after this class's own three fields.
supertype.injectMembers(object); 
 } 
 }
