/*
 * Reads UiUtils.isDebuggable on every call and keeps no state of its own.
 */
package com.talmetec.ixvezo.debug;

import app.addons.UiUtils;

/**
 * Options of the debug builds.
 */
public final class DebugSettings {

    /** The About screen offers to submit the installed apps' manifests in debuggable builds. */
    public static boolean isManifestSubmissionEnabled() {
        return UiUtils.isDebuggable();
    }
}
