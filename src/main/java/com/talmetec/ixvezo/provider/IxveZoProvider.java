package com.talmetec.ixvezo.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.Map;

/**
 * Exposes the "notifs" and "shortcuts" tables. Each has an all-rows URI, a single-row URI (numeric
 * id), a per-package grouped URI and a count URI.
 */
public class IxveZoProvider extends ContentProvider {

    /** Helper functions for debugging - views full contents of ContentValues */
    @SuppressWarnings("rawtypes")
    public String valuesToString(ContentValues values) {
        String valueString = "ContentValues:\n";
        for (Map.Entry val : values.valueSet()) {
            String key = val.getKey().toString();
            Object value = val.getValue();
            valueString += "Key:" + key + " - values: "
                    + (value == null ? null : value.toString()) + "\n";
        }
        return valueString;
    }

    public static final class NotifsContract implements BaseColumns {
        /**
         * Used with GROUP BY package_name, so each package yields one row. "counter" is that
         * package's row count: three rows of package a and one of b give two rows, counter 3 and
         * 1. The other columns come from one row of the group.
         */
        public static final String[] GROUPED_PROJECTION = { 
                NotifsContract._ID,
                NotifsContract.COLUMN_NAME_COL_PACKAGE_NAME,
                NotifsContract.COLUMN_NAME_COL_ICON_ID,
                NotifsContract.COLUMN_NAME_COL_TICKER_TEXT,
                NotifsContract.COLUMN_NAME_COL_CREATEON,
                NotifsContract.COLUMN_NAME_COL_SYSTEM_NOTIF,
                NotifsContract.COLUMN_NAME_COL_SKIP,"count(1) as counter"};

        public static final String[] PROJECTION = { 
                NotifsContract._ID,
                NotifsContract.COLUMN_NAME_COL_PACKAGE_NAME,
                NotifsContract.COLUMN_NAME_COL_ICON_ID,
                NotifsContract.COLUMN_NAME_COL_TICKER_TEXT,
                NotifsContract.COLUMN_NAME_COL_CREATEON,
                NotifsContract.COLUMN_NAME_COL_SYSTEM_NOTIF,
                NotifsContract.COLUMN_NAME_COL_SKIP};

        /**
         * Gives a single row whose "count" column holds the number of matching rows, or 0 when
         * none match.
         */
        public static final String[] COUNT_PROJECTION = { 
                "COUNT(" + NotifsContract._ID + ")  AS count" };

        /**
         * PROVIDER_NAME is a compile-time constant from the outer class, so it is already set when
         * this field is initialised.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + PROVIDER_NAME
                + "/" 
                + "notifs");

        public static final String COLUMN_NAME_COL_PACKAGE_NAME = "package_name";
        public static final String COLUMN_NAME_COL_ICON_ID = "icon_id";
        public static final String COLUMN_NAME_COL_TICKER_TEXT = "ticker_text";
        public static final String COLUMN_NAME_COL_CREATEON = "createon";
        public static final String COLUMN_NAME_COL_SYSTEM_NOTIF = "system_notif";
        public static final String COLUMN_NAME_COL_SKIP = "skip";

    }

    public static final class ShortcutsContract implements BaseColumns {
        public static final String[] GROUPED_PROJECTION = { 
                ShortcutsContract._ID,
                ShortcutsContract.COLUMN_NAME_COL_INTENT_LABEL,
                ShortcutsContract.COLUMN_NAME_COL_INTENT_ICON,
                ShortcutsContract.COLUMN_NAME_COL_CREATEON,
                ShortcutsContract.COLUMN_NAME_COL_PACKAGE_NAME,
                ShortcutsContract.COLUMN_NAME_COL_INTENT_URI,
                "count(1) as counter" };

        public static final String[] PROJECTION = { 
                ShortcutsContract._ID,
                ShortcutsContract.COLUMN_NAME_COL_INTENT_LABEL,
                ShortcutsContract.COLUMN_NAME_COL_INTENT_ICON,
                ShortcutsContract.COLUMN_NAME_COL_CREATEON,
                ShortcutsContract.COLUMN_NAME_COL_PACKAGE_NAME,
                ShortcutsContract.COLUMN_NAME_COL_INTENT_URI
        };

        public static final String[] COUNT_PROJECTION = { 
            "COUNT(" + ShortcutsContract._ID + ")  AS count" };

        public static final Uri CONTENT_URI = Uri.parse("content://"
                + PROVIDER_NAME
                + "/" 
                + "shortcuts");

        public static final String COLUMN_NAME_COL_INTENT_LABEL = "intent_label";
        public static final String COLUMN_NAME_COL_INTENT_ICON = "intent_icon";
        public static final String COLUMN_NAME_COL_CREATEON = "createon";
        public static final String COLUMN_NAME_COL_PACKAGE_NAME = "package_name";
        public static final String COLUMN_NAME_COL_INTENT_URI = "intent_uri";

    }

    // authority of this content provider
    private static final String PROVIDER_NAME = "com.talmetec.ixvezo.provider";

    /**
     * Match codes must stay distinct across both tables, because every switch below dispatches on
     * them.
     */
    private static final int NOTIFS_ALL = 1;
    private static final int NOTIFS_ONE = 2;
    private static final int NOTIFS_GROUPED = 3;
    private static final int NOTIFS_COUNT = 4;

    private static final int SHORTCUTS_ALL = 5;
    private static final int SHORTCUTS_ONE = 6;
    private static final int SHORTCUTS_GROUPED = 7;
    private static final int SHORTCUTS_COUNT = 8;

    // Maps content URIs to the codes above
    public static final UriMatcher uriMatcher;

    public IxveZoProvider() {
    }

    /**
     * Removes rows and notifies observers of the given URI, even when nothing was deleted. Unknown
     * URIs throw before any change or notification.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Query and delete rows of the requested table.
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case NOTIFS_ALL: {
                count = database.delete(
                        "notifs", // Table name
                        selection, // WHERE clause
                        selectionArgs); // Arguments
                break;
            }
            // The "#" pattern matches digits only, so path segment 1 is a number and can be
            // inlined. A URI ending in /5 with selection "skip = ?" gives "_id = 5 AND (skip =
            // ?)". selectionArgs then fill only the caller's placeholders.
            case NOTIFS_ONE: {
                String where;
                // Add the ID column as a filter
                String key = NotifsContract._ID;
                where = key + " = " + uri.getPathSegments().get(1) // ID column
                        + // Added to WHERE clause
                        (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' // Updated
                                                                                    // selection
                                : "");

                // delete the notif row in the table
                count = database.delete(
                        "notifs", // Table
                        where, // WHERE clause
                        selectionArgs); // Arguments

                break;
            }
            case SHORTCUTS_ALL: {
                // delete the shortcut rows in the table.
                count = database.delete(
                        "shortcuts", // Table name
                        selection, // WHERE clause
                        selectionArgs); // Arguments
                break;
            }
            // Same id-plus-selection rule as NOTIFS_ONE, against the shortcuts table.
            case SHORTCUTS_ONE: {
                String where;
                // Add the ID column as a filter
                String key = ShortcutsContract._ID;
                where = key + " = " + uri.getPathSegments().get(1) // ID column
                                                                   // Added to
                                                                   // WHERE
                                                                   // clause
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' 
                                : "");

                // delete the shortcut row in the table.
                count = database.delete(
                        "shortcuts", // Table name
                        where, // WHERE clause
                        selectionArgs); // Arguments
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Returns a MIME type only for the two notifs patterns. Every other URI throws.
     */
    @Override
    public String getType(Uri uri) {
        // Point to all notifs.
        if (uriMatcher.match(uri) == NOTIFS_ALL) {
            return "vnd.android.cursor.dir/vnd.talmetec.ixvezo.notif";
        }
        // Point to an individual notif.
        else if (uriMatcher.match(uri) == NOTIFS_ONE) {
            return "vnd.android.cursor.item/vnd.talmetec.ixvezo.notif";
        }
        // Not a valid URI
        else {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * Accepts only the table URIs; single-row, grouped and count URIs throw. On success it returns
     * the table URI with the new row id appended.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID = 0;

        switch (uriMatcher.match(uri)) {
            case NOTIFS_ALL: {
                // add a new notif
                rowID = database.insert(
                        "notifs", "", values);
            }
            ;
            break;
            case SHORTCUTS_ALL: {
                // add a new shortcut
                rowID = database.insert(
                        "shortcuts", "", values);
            }
            ;
            break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // SQLite insert() method returns -1 if fails
        // otherwise the new _ID of the inserted row
        if (rowID > 0) {
            // Insert was successful!

            // Add the ID to the original URI
            Uri _uri = ContentUris.withAppendedId(uri, rowID);

            // Notifies observers registered against this provider that the
            // data changed.
            getContext().getContentResolver().notifyChange(uri, null);
            return _uri;
        }

        // If insert failed, throw a SQLException.
        throw new SQLException("Failed to insert row into " + uri + "\n"
                + "Row id:" + rowID + "\n"
                + valuesToString(values));
    }

    /**
     * Opens the database once through the shared helper. Returning false when no database was
     * obtained reports a failed start to the platform.
     */
    @Override
    public boolean onCreate() {
        database = DatabaseHelper.getInstance(getContext()).getWritableDatabase();
        return (database == null) ? false : true;
    }

    /**
     * Grouped and count URIs build their own query and return early. They ignore the caller's
     * projection and sortOrder, and only selection and selectionArgs pass through. Table and
     * single-row URIs fall through to the shared query at the end.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {

            case NOTIFS_ALL: {
                sqlBuilder.setTables("notifs");
                break;
            }
            case NOTIFS_ONE: {
                sqlBuilder.setTables("notifs");
                // Adds the passed-in ID to the query as a filter
                sqlBuilder.appendWhere(
                        // the ID key
                        NotifsContract._ID +
                                " = " + uri.getPathSegments().get(1)); // ID value
                break;
            }
            case NOTIFS_GROUPED: {
                sqlBuilder.setTables("notifs");

                // Groups by package_name, and "_id DESC" orders the resulting package rows.
                Cursor cursor = sqlBuilder.query(database,
                        NotifsContract.GROUPED_PROJECTION, selection, selectionArgs,
                        NotifsContract.COLUMN_NAME_COL_PACKAGE_NAME,
                        null,
                        NotifsContract._ID + " DESC", null);
                // Ties the cursor to this URI so a notifyChange on it tells holders to re-query.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            case NOTIFS_COUNT: {

                sqlBuilder.setTables("notifs");

                Cursor cursor = sqlBuilder.query(database,
                        NotifsContract.COUNT_PROJECTION, selection, selectionArgs, null, null,
                        null, null);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            case SHORTCUTS_ALL: {
                sqlBuilder.setTables("shortcuts");
                break;
            }
            case SHORTCUTS_ONE: {
                sqlBuilder.setTables("shortcuts");
                // Adds the passed-in ID to the query as a filter
                sqlBuilder.appendWhere(
                        // the ID key
                        ShortcutsContract._ID +
                                " = " + uri.getPathSegments().get(1)); // ID value
                break;
            }
            case SHORTCUTS_GROUPED: {
                sqlBuilder.setTables("shortcuts");

                Cursor cursor = sqlBuilder.query(database,
                        ShortcutsContract.GROUPED_PROJECTION, selection, selectionArgs,
                        ShortcutsContract.COLUMN_NAME_COL_PACKAGE_NAME,
                        null,
                        ShortcutsContract._ID + " DESC", null);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            case SHORTCUTS_COUNT: {

                sqlBuilder.setTables("shortcuts");

                Cursor cursor = sqlBuilder.query(database,
                        ShortcutsContract.COUNT_PROJECTION, selection, selectionArgs, null, null,
                        null, null);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            default:

                throw new IllegalArgumentException(
                        "Unknown URI " + uri);
        }

        // Use the SQLiteQueryBuilder to query the selected table
        Cursor cursor = sqlBuilder.query(database,
                projection, // Projection to return
                selection, // selection clause
                selectionArgs, // selection arguments
                null, // don't group the rows
                null, // don't filter by row groups
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Updates rows and notifies the given URI, also when no row changed. Unknown URIs throw before
     * any write.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        int count = 0;

        switch (uriMatcher.match(uri)) {
            case NOTIFS_ALL: {

                count = database.update(
                        "notifs",
                        values, // Values Bundle to write
                        selection, // SQL selection clauses
                        selectionArgs); // Argument placeholders
                break;

            }
            // The inlined id is numeric because "#" matches digits only. A caller selection is
            // ANDed in parentheses, so its OR terms cannot widen the match past the one row.
            case NOTIFS_ONE: {
                // Construct the correct query WHERE clause to
                // update a single row using its ID.
                String where;
                // Add the ID column as a filter
                String key = NotifsContract._ID;
                where = key + " = " + uri.getPathSegments().get(1) // ID column
                        + // Added to WHERE clause
                        (!TextUtils.isEmpty(selection) // Added to
                                                       // selection
                                                       // clause
                                ? " AND (" + selection + ')' // Updated selection
                                                             // clause
                                : ""); // Unchanged selection clause

                // Construct the SQLite UPDATE command and execute it.
                count = database.update(
                        "notifs"
                        , values, // Values bundle to write to SQLite
                        where, // WHERE clause
                        selectionArgs); // arguments in the WHERE statements
                break;
            }
            case SHORTCUTS_ALL: {

                count = database.update(
                        "shortcuts",
                        values, // Values Bundle to write
                        selection, // SQL selection clauses
                        selectionArgs); // Argument placeholders
                break;

            }
            case SHORTCUTS_ONE: {
                // Construct the correct query WHERE clause to
                // update a single row using its ID.
                String where;
                // Add the ID column as a filter
                where = ShortcutsContract._ID + " = " + uri.getPathSegments().get(1) // ID column
                        + // Added to WHERE clause
                        (!TextUtils.isEmpty(selection) // Added to
                                                       // selection
                                                       // clause
                                ? " AND (" + selection + ')' // Updated selection
                                                             // clause
                                : ""); // Unchanged selection clause

                // Construct the SQLite UPDATE command and execute it.
                count = database.update(
                        "shortcuts"
                        , values, // Values bundle to write to SQLite
                        where, // WHERE clause
                        selectionArgs); // arguments in the WHERE statements
                break;
            }

            default:

                // no support for updating means an unknown URI was passed
                throw new IllegalArgumentException(
                        "Unknown URI " + uri);
        }

        // Notifies observers registered against this provider that the
        // data changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    // for accessing database
    public SQLiteDatabase database;

    static {
        // "grouped" and "count" are not digits, so these paths never collide with the "#"
        // single-row patterns.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "notifs", NOTIFS_ALL);
        uriMatcher.addURI(PROVIDER_NAME, "notifs/grouped",
                NOTIFS_GROUPED);
        uriMatcher.addURI(PROVIDER_NAME, "notifs/count",
                NOTIFS_COUNT);

        uriMatcher.addURI(PROVIDER_NAME, "notifs"
                + "/#", NOTIFS_ONE);

        uriMatcher.addURI(PROVIDER_NAME, "shortcuts",
                SHORTCUTS_ALL);
        uriMatcher.addURI(PROVIDER_NAME, "shortcuts/grouped",
                SHORTCUTS_GROUPED);
        uriMatcher.addURI(PROVIDER_NAME, "shortcuts/count",
                SHORTCUTS_COUNT);

        uriMatcher.addURI(PROVIDER_NAME, "shortcuts"
                + "/#", SHORTCUTS_ONE);

    }

}
