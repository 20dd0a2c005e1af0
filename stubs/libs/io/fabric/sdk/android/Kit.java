/* Stand-in for Fabric's Kit type (crash/analytics service framework, not available here): a marker base class for kits kept by Fabric. */
package io.fabric.sdk.android;

public abstract class Kit {
}
