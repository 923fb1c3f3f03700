// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no reachable registry serves: with()
// takes the kits it is given and starts no service.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
