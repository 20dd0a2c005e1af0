/*
 * Keeps a lazily built, process-wide map from short keys to ApiUrl entries for the upgrade
 * endpoint and the geofencing and project services. The first getApiUrl call builds the map. Base
 * URLs are read from EndpointHelper and CylaRenApplication at that moment, so calling instantiate
 * again rebuilds every entry from the current endpoints.
 */
package com.cylaren.android.cache.titan;

import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.network.titan.EndpointHelper;

import java.util.HashMap;
import java.util.Map;

public class ApiUrlCollection 
{
  //region Data Structures
  private static Map<String, ApiUrl> sApiUrlMap = null;
  //endregion

  //region Static Block
  public static synchronized void instantiate()
  {
    // A fresh map replaces the old one, so entries built from an earlier endpoint do not survive a
    // rebuild.
    sApiUrlMap = new HashMap<String, ApiUrl>();

    sApiUrlMap.put("applicationupgrade", new ApiUrl("applicationupgrade", EndpointHelper.getEndPoint() + "/api/applicationupgrade"));
    // Titan
    sApiUrlMap.put("geofencing", new ApiUrl("geofencing", CylaRenApplication.getCurrentEndPoint() + "/saturn/geofencing"));
    sApiUrlMap.put("projectcriteria", new ApiUrl("projectcriteria", CylaRenApplication.getCurrentEndPoint() + "/saturn/projectcriteria"));
    // Looked up by the key geofencetracking, while the ApiUrl itself carries the name
    // geofencetrackingentry.
    sApiUrlMap.put("geofencetracking", new ApiUrl("geofencetrackingentry", CylaRenApplication.getCurrentEndPoint() + "/saturn/geofencetracking"));
    sApiUrlMap.put("projecteligibility", new ApiUrl("projecteligibility", CylaRenApplication.getCurrentEndPoint() + "/newgeo/projecteligibility"));
    sApiUrlMap.put("surveytracking", new ApiUrl("surveytracking", CylaRenApplication.getCurrentEndPoint() + "/newgeo/surveytracking"));
  }
  //endregion

  //region Get Api Url
  public static ApiUrl getApiUrl(String key)
  {
    return getApiUrl(key, false);
  }

  public static synchronized ApiUrl getApiUrl(String key, boolean wait)
  {
    ApiUrl apiUrl = null;

    if (!isInstantiated())
    {
      instantiate();
    }

    if (sApiUrlMap != null) {
      // An unknown key yields null.
      apiUrl =sApiUrlMap.get(key);
    }


    return apiUrl;
  }
  //endregion

  //region Is Instantiated
  public static boolean isInstantiated()
  {
    boolean isInstantiated = false;
    if(sApiUrlMap != null)
      isInstantiated = true;
    return isInstantiated;
  }
  //endregion
}
