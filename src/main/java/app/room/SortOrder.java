/*
 * Two sort directions; all returns a new array of ASC then DESC on every call.
 */
package app.room;

public enum SortOrder {
    ASC,
    DESC;

    public static SortOrder[] all() {
        return new SortOrder[]{ASC, DESC};
    }
}
