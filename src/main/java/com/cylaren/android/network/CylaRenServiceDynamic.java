package com.cylaren.android.network;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

/**
 * Retrofit annotated interface for executing dynamic URLs using a static
 * CylaRenEndpoint.
 * 
 * A Dynamic URL is one that bypasses the predefined CylaRenEndpoint's 
 * URL-substitution and retrieves data via a different URL.
 * 
 * Each request returns the raw response body as a String.
 * 
 * Network client should be the only object requiring access to this service.
 */
public interface CylaRenServiceDynamic {

    //--------------------------------------------------------------------------
    //                                      Public Methods

    //-------------------------------------
    //                                      GET (NO dynamic parameters)
    @GET("/{path}")
    public String invokeHttpGet(@EncodedPath("path") String urlEndPoint);

    //-------------------------------------
    //                                      GET (Dynamic parameters)
    @GET("/{path}")
    public String invokeHttpGet(@EncodedPath("path") String urlEndPoint, @QueryMap Map<String, String> options);

    //-------------------------------------
    //                                      POST
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("/{path}")
    public String invokeHttpPost(@EncodedPath("path") String urlEndPoint, @Body TypedInput params);

    //-------------------------------------
    //                                      PUT
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("/{path}")
    public String invokeHttpPut(@EncodedPath("path") String urlEndPoint, @Body TypedInput params);

    //-------------------------------------
    //                                      DELETE
    @DELETE("/{path}")
    public String invokeHttpDelete(@EncodedPath("path") String urlEndPoint);

}
