/*
 * getInstance creates the helper lazily under the class lock and keeps only the application
 * context, so every caller shares one helper and the same open database. SQLiteOpenHelper calls
 * onCreate to build both tables on the first open of a missing database file. The column names
 * come from the provider's contracts, so a query and the schema cannot disagree about them.
 */
package com.talmetec.ixvezo.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talmetec.ixvezo.provider.IxveZoProvider.NotifsContract;
import com.talmetec.ixvezo.provider.IxveZoProvider.ShortcutsContract;

/**
 * The provider's database: the "notifs" and "shortcuts" tables with the columns of the provider's
 * two contracts. One instance for the process.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ixvezo.db";
    /**
     * Raising this number makes the helper call onUpgrade on the next open, passing the stored
     * version and the new one.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context lives as long as the process, so the static field never
            // holds on to a caller's activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file does not exist yet, on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps row ids from being reused after rows are deleted.
        db.execSQL("CREATE TABLE notifs ("
                + NotifsContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NotifsContract.COLUMN_NAME_COL_PACKAGE_NAME + " TEXT, "
                + NotifsContract.COLUMN_NAME_COL_ICON_ID + " INTEGER, "
                + NotifsContract.COLUMN_NAME_COL_TICKER_TEXT + " TEXT, "
                + NotifsContract.COLUMN_NAME_COL_CREATEON + " INTEGER, "
                + NotifsContract.COLUMN_NAME_COL_SYSTEM_NOTIF + " INTEGER, "
                + NotifsContract.COLUMN_NAME_COL_SKIP + " INTEGER)");
        db.execSQL("CREATE TABLE shortcuts ("
                + ShortcutsContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ShortcutsContract.COLUMN_NAME_COL_INTENT_LABEL + " TEXT, "
                + ShortcutsContract.COLUMN_NAME_COL_INTENT_ICON + " BLOB, "
                + ShortcutsContract.COLUMN_NAME_COL_CREATEON + " INTEGER, "
                + ShortcutsContract.COLUMN_NAME_COL_PACKAGE_NAME + " TEXT, "
                + ShortcutsContract.COLUMN_NAME_COL_INTENT_URI + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
