// Stand-in for Fabric's Kit type (io.fabric.sdk.android:fabric), which no reachable registry
// serves: the base of the kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
