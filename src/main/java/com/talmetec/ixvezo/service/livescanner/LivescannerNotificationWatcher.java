/*
 * Runs on the main thread each time the notification is dismissed and hands all the work to
 * AppResultsMarker, which Koin must define.
 */
package com.talmetec.ixvezo.service.livescanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.ServiceLocator;
import app.scan3.AppResultsMarker;

/**
 * Receives the live scanner notification's delete intent: the user has seen the results.
 */
public class LivescannerNotificationWatcher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceLocator.get(AppResultsMarker.class).markAllSeen();
    }
}
