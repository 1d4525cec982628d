/*
 * Entry points for fetching fonts, plus the value types the provider returns. fetchFont chooses
 * FontLoader's blocking or async path and wraps the caller's FontCallback and handler in a
 * FontResultCallback. fetchFontFamily and fetchFonts do the same two steps separately: querying
 * the provider, then building a typeface from the entries it returned.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.util.Preconditions;

import app.typeface.TypefaceBuilder;

public abstract class FontProvider {

    public static Typeface fetchFonts(Context context, CancellationSignal cancellationSignal, FontEntry[] entries) {
        // Always requests Typeface.NORMAL; the entries should come from a fetchFontFamily result
        // with status 0.
        return TypefaceBuilder.createTypeface(context, cancellationSignal, entries, Typeface.NORMAL);
    }

    public static FontFamilyResult fetchFontFamily(Context context, CancellationSignal cancellationSignal, FontRequest request) throws PackageManager.NameNotFoundException {
        return FontProviderHelper.getFontFamily(context, request, cancellationSignal);
    }

    /**
     * When blocking, returns the loaded typeface, or null after a failure or timeout; otherwise it
     * returns a typeface only on a cache hit and null in all other cases, with the outcome
     * delivered through fontCallback.
     */
    public static Typeface fetchFont(Context context,
                                     FontRequest request,
                                     int style,
                                     boolean isBlockingFetch,
                                     int timeout,
                                     Handler handler,
                                     final FontCallback fontCallback) {

        FontResultCallback fontResultCallback = new FontResultCallback(fontCallback, handler);

        if (isBlockingFetch) {
            return FontLoader.getFontSync(context, request, fontResultCallback, style, timeout);
        } else {
            // A null executor makes FontLoader use its own background executor.
            return FontLoader.getFontAsync(context, request, style, null, fontResultCallback);
        }
    }

    public static abstract class FontCallback {
        public abstract void onSuccess(Typeface typeface);
        public abstract void onError(int i);
    }

    /**
     * A statusCode of 0 means the entries are usable; FontLoader maps 1 to -2 and other values to
     * -3.
     */
    public static class FontFamilyResult {

        public final int statusCode;
        public final FontEntry[] entries;

        public FontFamilyResult(int statusCode, FontEntry[] entries) {
            this.statusCode = statusCode;
            this.entries = entries;
        }

        public static FontFamilyResult create(int statusCode, FontEntry[] entries) {
            return new FontFamilyResult(statusCode, entries);
        }

        public int getStatusCode() {
            return statusCode;
        }

        public FontEntry[] getEntries() {
            return entries;
        }
    }

    /**
     * One font file from the provider, where resultCode 0 means the file is usable; FontLoader
     * treats the first nonzero code as the result for the whole family.
     */
    public static class FontEntry {

        public final Uri uri;
        public final int ttcIndex;
        public final int weight;
        public final boolean italic;
        public final int resultCode;

        public FontEntry(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            // A null uri is rejected here with a NullPointerException, so getUri never returns
            // null.
            this.uri = Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        public Uri getUri() {
            return uri;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }

        public int getResultCode() {
            return resultCode;
        }

        public static FontEntry create(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            return new FontEntry(uri, ttcIndex, weight, italic, resultCode);
        }
    }

}
