/*
 * Ties this screen to the shared ViewController: it attaches the status view, loads the
 * definitions, and the controller reports back through the ProgressCallback methods. Only those
 * callbacks turn the Scan button on. The button starts disabled and is disabled again on each
 * press, so a press starts at most one scan until the controller reports that it is done.
 * isLiteVersion and isFeatureUnlocked read the owned products from the billing handler.
 */
package com.talmetec.ixvezo.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.GoogleIapHandler;
import app.di.ServiceLocator;
import app.progress.ProgressCallback;
import app.progress.ViewController;
import com.talmetec.ixvezo.R;

import java.util.HashSet;

/**
 * The launcher screen: definitions status, scan progress and results, and the Scan button.
 */
public class Dashboard extends AppCompatActivity implements ProgressCallback {
    public ViewController scanManager;
    public View scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        scanButton = findViewById(R.id.scanButton);
        // Stays off until onDefinitionsLoaded or onScanFinished enables it.
        scanButton.setEnabled(false);
        // The listener reads scanManager only when clicked; the field is assigned below, before
        // the button can be enabled.
        scanButton.setOnClickListener(v -> {
            scanButton.setEnabled(false);
            scanManager.startScan(this);
        });
        scanManager = ServiceLocator.get(ViewController.class);
        scanManager.attachView(findViewById(R.id.scanStatus));
        scanManager.loadDefinitions(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanManager.start();
    }

    @Override
    protected void onDestroy() {
        scanManager.finish();
        super.onDestroy();
    }

    /** No definitions: nothing can be scanned. */
    @Override
    public void onNoDefinitions() {
        scanButton.setEnabled(false);
    }

    /** Definitions loaded. */
    @Override
    public void onDefinitionsLoaded() {
        scanButton.setEnabled(true);
    }

    /** A scan finished and its result is shown. */
    @Override
    public void onScanFinished() {
        scanButton.setEnabled(true);
    }

    /** The lite version is the one without a purchase. */
    public static boolean isLiteVersion() {
        return !isFeatureUnlocked();
    }

    /** Unlocked once the store reports a product owned. */
    public static boolean isFeatureUnlocked() {
        HashSet<String> owned = ServiceLocator.get(GoogleIapHandler.class).getOwnedProducts().getValue();
        // A null value, before the store has reported, counts as locked, and so does an empty set;
        // owning any one product unlocks.
        return owned != null && !owned.isEmpty();
    }
}
