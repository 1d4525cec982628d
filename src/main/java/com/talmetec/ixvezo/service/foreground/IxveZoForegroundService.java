/*
 * onBind returns null, so clients can start this service but cannot bind to it.
 */
package com.talmetec.ixvezo.service.foreground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IxveZoForegroundService extends Service {
    /** The notification channel of the live scanner's notifications. */
    public static final String CHANNEL_ID = "livescanner";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
