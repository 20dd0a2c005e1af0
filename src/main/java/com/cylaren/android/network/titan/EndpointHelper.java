package com.cylaren.android.network.titan;

import com.cylaren.android.CylaRenApplication;

public class EndpointHelper {

    /**
     * Any environment other than INTEGRATION or UAT, including an unknown one, uses the production
     * host.
     */
    public static String getEndPoint() {
        return CylaRenApplication.getCurrentEnvironment().equals("INTEGRATION") ? "https://api-dev.example" : CylaRenApplication
                .getCurrentEnvironment().equals("UAT") ? "https://api-qa.example" : "https://api.example";
    }
}
