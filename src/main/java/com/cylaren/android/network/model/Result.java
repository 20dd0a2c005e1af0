package com.cylaren.android.network.model;

import retrofit.RetrofitError;

/**
 * The outcome of one API call: the returned resource, or the error that stopped it. A null error
 * means success.
 */
public class Result<T> {

    private T mResource;

    private RetrofitError mError;

    public Result(T resource) {
        mResource = resource;
    }

    public Result(RetrofitError error) {
        mError = error;
    }

    public T getResource() {
        return mResource;
    }

    public RetrofitError getError() {
        return mError;
    }
}
