// Stand-in for the crash reporter's Fabric, which no registry serves; see README.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts the given kits; this stand-in starts none and sends nothing. */
public class Fabric {
    /**
     * Starts no kits, unlike the real one.
     */
    public static void with(Context context, Object... kits) {
    }
}
