/*
 * Turns a legacy install-shortcut broadcast into one row of the shortcuts content provider. The
 * constructor does all the reading: it serialises the shortcut intent with toUri(0), takes the
 * source package from its component or package, and compresses an icon bitmap to PNG bytes.
 * install() then inserts those values with the current time; a caller may replace the package
 * between the two calls.
 */
package com.talmetec.ixvezo.ui;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.talmetec.ixvezo.provider.IxveZoProvider.ShortcutsContract;

import java.io.ByteArrayOutputStream;

/**
 * One shortcut from an INSTALL_SHORTCUT broadcast: its label, icon, intent URI and the package it
 * came from. install() stores it in the provider's shortcuts table.
 */
public class ShortcutInstaller {

    private final Context context;
    private final String label;
    private final byte[] icon;
    private final String intentUri;
    /** The source package: the shortcut intent's package, or null when it names none. */
    public String packageName;

    public ShortcutInstaller(Context context, Intent broadcast) {
        this.context = context;
        // The broadcast must carry a shortcut intent; without one the toUri call below throws
        // NullPointerException.
        Intent shortcutIntent = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        label = broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        intentUri = shortcutIntent.toUri(0);
        ComponentName component = shortcutIntent.getComponent();
        // An explicit component's package wins over the intent's own package field.
        packageName = component != null ? component.getPackageName() : shortcutIntent.getPackage();
        Bitmap bitmap = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect; the whole bitmap is kept as
            // bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            icon = png.toByteArray();
        } else {
            // Without an icon extra the icon column is written as null.
            icon = null;
        }
    }

    /**
     * Replaces the package derived in the constructor; it takes effect only if called before
     * install().
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void install() {
        ContentValues values = new ContentValues();
        values.put(ShortcutsContract.COLUMN_NAME_COL_INTENT_LABEL, label);
        values.put(ShortcutsContract.COLUMN_NAME_COL_INTENT_ICON, icon);
        // The creation time is taken when install() runs, in milliseconds since the epoch, not
        // when the broadcast was read.
        values.put(ShortcutsContract.COLUMN_NAME_COL_CREATEON, System.currentTimeMillis());
        values.put(ShortcutsContract.COLUMN_NAME_COL_PACKAGE_NAME, packageName);
        values.put(ShortcutsContract.COLUMN_NAME_COL_INTENT_URI, intentUri);
        // Each call inserts a new row, so calling install() twice stores the shortcut twice.
        context.getContentResolver().insert(ShortcutsContract.CONTENT_URI, values);
    }
}
