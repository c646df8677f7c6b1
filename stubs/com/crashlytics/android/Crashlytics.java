// Stand-in for the crash reporter's Crashlytics kit, which no registry serves; see README.
package com.crashlytics.android;

/** The crash-reporting kit handed to Fabric.with; this stand-in reports nothing. */
public class Crashlytics {
}
