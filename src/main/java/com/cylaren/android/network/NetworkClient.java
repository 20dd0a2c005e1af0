package com.cylaren.android.network;

import android.location.Location;

import com.cylaren.android.Brand;
import com.cylaren.android.BuildConfig;
import com.cylaren.android.Constants;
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
import com.cylaren.android.network.model.Result;
import com.cylaren.android.network.model.SendDeviceLocationBody;
import com.cylaren.android.network.model.TermsAndConditionsStateHolder;
import com.cylaren.android.network.model.TokenCredentials;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

/**
 * NetworkClient is a wrapper class around Retrofit.
 * 
 * Rather than expose the Retrofit annotated interface through dependency injection,
 * this class wraps every request the app makes.
 * 
 * Each call returns a Result<T> which holds either the response object or the
 * {@link retrofit.RetrofitError} raised while completing the request.
 */
@Singleton
public class NetworkClient {
    public static final String TAG = NetworkClient.class.getSimpleName();
    
    /**
     * The Retrofit proxy every method here delegates to; it is assigned only in the constructor,
     * so all requests share its endpoint and adapter settings.
     */
    private CylaRenService mNetworkService;
    
    private Result<ArrayList<ConfigItem>> mConfiguration;

    private static final Location LOCATION_UNAVAILABLE = new Location("LOCATION UNAVAILABLE");
    static {
        LOCATION_UNAVAILABLE.setLatitude(0.0);
        LOCATION_UNAVAILABLE.setLongitude(0.0);
    }

    @Inject
    public NetworkClient(CylaRenService networkService) {
        mNetworkService = networkService;
    }
    
    /**
     * Attempt to log-in the member with the specified login credentials.
     * 
     * @param credentials the credentials to use for the log-in request.
     * @return contains either the {@link com.cylaren.android.network.model.LoginResponse} 
     * or a {@link retrofit.RetrofitError} if an error occurred while completing the request.
     */
    public Result<LoginResponse> login(LoginCredentials credentials) {
        // Every wrapper has this shape. The call is synchronous and blocks the calling thread, so
        // it must not run on the main thread. A RetrofitError (network, conversion or non-2xx HTTP
        // failure) becomes the error side of the Result instead of escaping; other exceptions are
        // not caught.
        Result<LoginResponse> result;
        try {
            result = new Result<>(mNetworkService.login(credentials));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Exchanges TokenCredentials for a LoginResponse through /member/validate; failures come back
     * in the Result exactly as for login.
     */
    public Result<LoginResponse> validate(TokenCredentials credentials) {
        Result<LoginResponse> result;
        try {
            result = new Result<>(mNetworkService.validateToken(credentials));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * The service declares Void, so a successful Result holds no value; only the presence of an
     * error tells the caller anything.
     */
    public Result<Void> logout(LogoutRecord record) {
        Result<Void> result;
        try {
            result = new Result<>(mNetworkService.logout(record));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Returns the list of panels for the current brand.
     * 
     * @return contains either the list from 
     * {@link CylaRenService#getPanelList(String)}
     * or a {@link retrofit.RetrofitError} if an error occurred while completing the request.
     */
    public Result<ArrayList<PanelInfo>> getPanelList() {
        Result<ArrayList<PanelInfo>> result;
        try {
            // The IPINION brand adds a panel_id query of "ASDF" to the same /panel/{brand} path;
            // every other brand sends the brand id alone.
            if (Constants.BRAND != Brand.IPINION) {
                result = new Result<>(mNetworkService.getPanelList(Constants.BRAND.getBrandId()));
            } else {
                result = new Result<>(mNetworkService.getPanelList(Constants.BRAND.getBrandId(), "ASDF"));
            }
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    /**
     * Same /panel/{brand} request with a version query.
     */
    public Result<ArrayList<PanelInfo>> getPanelListWithVersionId() {
        Result<ArrayList<PanelInfo>> result;
        try {
            result = new Result<>(mNetworkService.getPanelListWithVersion(Constants.BRAND.getBrandId(), BuildConfig.VERSION_NAME));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    
    /**
     * Returns the member's account info {@link BalanceRecord}.
     * 
     * @return contains either the {@link BalanceRecord} or a
     * {@link retrofit.RetrofitError} if an error occurred.
     */
    public Result<BalanceRecord> getMemberBalance() {
        Result<BalanceRecord> result;
        try {
            result = new Result<>(mNetworkService.getBalance());
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Updates the specified member settings {@link RNMemberSettings}.
     * 
     * @return a {@link Result} object the indicates whether the operation was a success.
     */
    public Result<Void> updateMemberSettings(RNMemberSettings settings) {
        Result<Void> result;
        try {
            result = new Result<>(mNetworkService.updateMemberSettings(settings));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * @return the member's recent activity.
     */
    public Result<RecentActivityResponse> getRecentActivity() {
        Result<RecentActivityResponse> result;
        try {
            // Uses the overload without a max query, so the server decides how many entries come
            // back.
            result = new Result<>(mNetworkService.getRecentActivity());
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Returns a device's settings.
     * 
     * @param deviceId is the device identifier to fetch.
     * @return contains either the {@link RNDeviceSettings} for the requested 
     * deviceId or a {@link retrofit.RetrofitError} if an error occurred.
     */
    public Result<RNDeviceSettings> getDeviceSettings(String deviceId) {
        Result<RNDeviceSettings> result;
        try {
            // deviceId fills the {device_id} segment of /device/{device_id}/settings, so it
            // selects which device's settings are read.
            result = new Result<>(mNetworkService.getDeviceSettings(deviceId));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Send the client {@link Location} to the server.
     * 
     * @param body is the location request body.
     * @return contains either nothing or a {@link retrofit.RetrofitError} 
     * if an error occurred.
     */
    public Result<Void> sendDeviceLocation(SendDeviceLocationBody body) {
        Result<Void> result;
        try {
            result = new Result<>(mNetworkService.sendDeviceLocation(body));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Requests the specified member's settings {@link RNMemberSettings}.
     * 
     * @return a {@link Result} object containing the {@link RNMemberSettings}.
     */
    public Result<RNMemberSettings> getMemberSettings() {
        Result<RNMemberSettings> result;
        try {
            result = new Result<>(mNetworkService.getMemberSettings());
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }

    /**
     * Sends the device's push notification token to the server.
     * 
     * @param token the push notification token to send.
     * @return a {@link Result} object the indicates whether the operation was a success.
     */
    public Result<Void> sendDeviceToken(String token) {
        Result<Void> result;
        try {
            // The endpoint takes a JSON object, so the bare token string is wrapped in
            // PushTokenHolder first. The explicit <Void> behaves the same as <> elsewhere.
            result = new Result<Void>(mNetworkService.sendDeviceToken(new PushTokenHolder(token)));
        } catch (RetrofitError e) {
            result = new Result<Void>(e);
        }
        return result;
    }
    
    /**
     * Sends an HTTP request to update the terms-and-conditions state on the server.
     * 
     * @param status the terms-and-conditions state to send.
     * @return a {@link Result} object the indicates whether the operation was a success.
     */
    public Result<Void> updateTermsAndConditions(TermsAndConditionsStateHolder status) {
        Result<Void> result;
        try {
            result = new Result<>(mNetworkService.updateTermsAndConditions(status));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Sends the contact-us feedback to the server.
     * 
     * @param feedback the user-submitted feedback to send to the server.
     * @return a {@link Result} object the indicates whether the operation was a success.
     */
    public Result<Void> sendContactUsFeedback(ContactUsFeedback feedback) {
        Result<Void> result;
        try {
            result = new Result<>(mNetworkService.sendContactUsFeedback(feedback));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Send a GET to the server requesting the member's messages.
     * 
     * @return the list of {@link Message} objects.
     */
    public Result<ArrayList<Message>> getMemberMessages() {
        Result<ArrayList<Message>> result;
        try {
            // Uses the overload without max, so the server decides how many messages are returned.
            result = new Result<>(mNetworkService.getMemberMessages());
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Send a GET to the server requesting the status and version of the API.
     * 
     * @return {@link ApiInfo}
     */
    public Result<ApiInfo> getApiVersion() {
        Result<ApiInfo> result;
        try {
            result = new Result<>(mNetworkService.getApiVersion());
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    /**
     * Sends the given device settings {@link RNDeviceSettings} for storage.
     * 
     * @param settings is the device settings to save.
     * @return a {@link Result} object the indicates whether the operation was a success.
     */
    public Result<Void> updateDeviceSettings(RNDeviceSettings settings) {
        Result<Void> result;
        try {
            result = new Result<>(mNetworkService.updateDeviceSettings(settings));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
    
    /**
     * Request the latest configuration from the server.
     * 
     * @return a {@link Result} object containing the list of {@link ConfigItem}.
     */
    public Result<ArrayList<ConfigItem>> getConfiguration() {
        Result<ArrayList<ConfigItem>> result;
        try {
            // Each call issues a new request and the list is not kept here; callers that need it
            // again must hold on to it.
            result = new Result<>(mNetworkService.getConfiguration());
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }

    /**
     * Send device/app error info to the server.
     * 
     * @param deviceError to send to server.
     * @return a {@link Result} object the indicates whether the operation was a success.
     */
    public Result<Void> sendDeviceErrors(DeviceError deviceError) {
        Result<Void> result;
        try {
            // Posts one DeviceError per call to /device/error, despite the plural method name.
            result = new Result<>(mNetworkService.sendDeviceError(deviceError));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }
}
