/*
 * Picks the API base URL from the current environment string. Integration and UAT each get their
 * own host, and any other value gets production.
 */
package com.cylaren.android.network.titan;

import com.cylaren.android.CylaRenApplication;

public class EndpointHelper {

    public static String getEndPoint() {
        return CylaRenApplication.getCurrentEnvironment().equals(CylaRenApplication.INTEGRATION_STRING) ? "https://api-dev.example" : CylaRenApplication
                .getCurrentEnvironment().equals(CylaRenApplication.UAT_STRING) ? "https://api-qa.example" : "https://api.example";
    }
}
