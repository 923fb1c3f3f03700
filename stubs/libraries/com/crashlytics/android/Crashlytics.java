// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no reachable registry
// serves: a kit that Fabric.with accepts and that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
