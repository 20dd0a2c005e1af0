/* Stand-in for Foundry's font source (font-applying layout inflater library, not available here): only keeps the AssetManager; no font logic. */
package uk.co.josephearl.foundry;

import android.content.res.AssetManager;

public class FoundryFoundry {
    private final AssetManager mAssetManager;

    public FoundryFoundry(AssetManager assetManager) {
        mAssetManager = assetManager;
    }
}
