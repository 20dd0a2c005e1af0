/*
 * Declares the fixed REST calls as synchronous Retrofit methods: each one blocks the calling
 * thread, sends its request against the base URL of the Endpoint the RestAdapter was built with,
 * and returns the deserialized body or throws RetrofitError. Several paths are declared twice,
 * differing only by an added query parameter, so callers choose the overload that includes or
 * leaves out that parameter.
 */
package com.cylaren.android.network;

import com.cylaren.android.network.model.ApiInfo;
import com.cylaren.android.network.model.BalanceRecord;
import com.cylaren.android.network.model.ConfigItem;
import com.cylaren.android.network.model.DeviceError;
import com.cylaren.android.network.model.LoginCredentials;
import com.cylaren.android.network.model.LoginResponse;
import com.cylaren.android.network.model.LogoutRecord;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.network.model.PanelInfo;
import com.cylaren.android.network.model.PushTokenHolder;
import com.cylaren.android.network.model.RNDeviceSettings;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.network.model.RecentActivityResponse;
import com.cylaren.android.network.model.SendDeviceLocationBody;
import com.cylaren.android.network.model.TermsAndConditionsStateHolder;
import com.cylaren.android.network.model.TokenCredentials;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit annotated interface for all of the required network requests.
 * 
 * Network client should be the only object requiring access to this service.
 */
public interface CylaRenService {
    @GET("/panel/{brand}")
    public ArrayList<PanelInfo> getPanelList(@Path("brand") String brandId);
    
    /**
     * Same path as above, with panel_id appended as a query, e.g. /panel/{brand}?panel_id=value.
     */
    @GET("/panel/{brand}")
    public ArrayList<PanelInfo> getPanelList(@Path("brand") String brandId, @Query("panel_id") String panelId);
    /**
     * Same path again, but filtered by a version query string.
     */
    @GET("/panel/{brand}")
    public ArrayList<PanelInfo> getPanelListWithVersion(@Path("brand") String brandId, @Query("version") String version);
    
    @GET("/member/balance")
    public BalanceRecord getBalance();

    @POST("/member/login")
    public LoginResponse login(@Body LoginCredentials credentials);
    
    @POST("/member/validate")
    public LoginResponse validateToken(@Body TokenCredentials credentials);
    
    /**
     * Declared Void because the body is not read; callers only learn success, or get a
     * RetrofitError on failure.
     */
    @POST("/member/logout")
    public Void logout(@Body LogoutRecord record);
    
    @POST("/member/settings")
    public Void updateMemberSettings(@Body RNMemberSettings settings);
    
    @GET("/member/settings")
    public RNMemberSettings getMemberSettings();
    
    @GET("/member/activity")
    public RecentActivityResponse getRecentActivity();

    /**
     * The int max is always sent, so max=0 still appears in the query; use the no-argument
     * overload to omit it.
     */
    @GET("/member/activity")
    public RecentActivityResponse getRecentActivity(@Query("max") int max);
    
    /**
     * The device id becomes the middle path segment, e.g. "abc" gives /device/abc/settings.
     */
    @GET("/device/{device_id}/settings")
    public RNDeviceSettings getDeviceSettings(@Path("device_id") String deviceId);
    
    /**
     * Unlike the GET above, the device is identified inside the posted settings body, not in the
     * path.
     */
    @POST("/device/settings")
    public Void updateDeviceSettings(@Body RNDeviceSettings settings);
    
    @POST("/device/location")
    public Void sendDeviceLocation(@Body SendDeviceLocationBody location);

    @POST("/device/push/token")
    public Void sendDeviceToken(@Body PushTokenHolder tokenHolder);
    
    @POST("/member/terms")
    public Void updateTermsAndConditions(@Body TermsAndConditionsStateHolder status);
    
    @POST("/panel/feedback")
    public Void sendContactUsFeedback(@Body ContactUsFeedback feedback);
    
    @GET("/member/messages")
    public ArrayList<Message> getMemberMessages();
    
    /**
     * The same as getMemberMessages() with a max query added.
     */
    @GET("/member/messages")
    public ArrayList<Message> getMemberMessages(@Query("max") int max);
    
    @GET("/version")
    public ApiInfo getApiVersion();
    
    @GET("/device/configuration")
    public ArrayList<ConfigItem> getConfiguration();

    @POST("/device/error")
    public Void sendDeviceError(@Body DeviceError deviceError);
}
