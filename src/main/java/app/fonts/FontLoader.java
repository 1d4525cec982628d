/*
 * Loads Typefaces from a font provider and caches them in a 16-entry LRU cache keyed by request
 * identifier and style. getFontAsync merges concurrent requests for one key: the first caller
 * queues a load, later callers join its pending list, and all of them get the result together on
 * the main-thread handler. getFontSync either loads on the calling thread or waits up to a timeout
 * on the shared background executor. Both paths use loadFontFromProvider, which turns the
 * provider's codes into one status through getResultCode and then builds the typeface.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.typeface.TypefaceBuilder;

public abstract class FontLoader {

    /**
     * Shared by the sync and async paths; it holds at most 16 typefaces and evicts the least
     * recently used one.
     */
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    public static final Object lock = new Object();
    /**
     * Maps a cache key to the callbacks waiting on its in-flight async load; guarded by lock, and
     * a key is present only while that load is outstanding.
     */
    public static final SimpleArrayMap<String, ArrayList<Consumer<FontResult>>> pendingRequests = new SimpleArrayMap<>();

    /**
     * Single-thread background executor whose thread ends after 10000 ms idle; used by
     * getFontSync, and by getFontAsync when no executor is passed.
     */
    public static final ExecutorService executor = FontThreads.createExecutor("fonts-androidx", Process.THREAD_PRIORITY_BACKGROUND, 10000);

    public static String buildCacheKey(FontRequest request, int style) {
        // For example, identifier "abc" with style 2 gives "abc-2", so the same request in another
        // style is cached separately.
        return request.getIdentifier() + "-" + style;
    }

    // 0 on success, 1 when the provider returned no entries, otherwise a negative failure code
    public static int getResultCode(FontProvider.FontFamilyResult result) {
        if (result.getStatusCode() == 0) {
            final FontProvider.FontEntry[] entries = result.getEntries();
            if (entries != null && entries.length != 0) {
                // The first entry with a nonzero code decides: a negative code becomes -3 and a
                // positive one is returned as is, so entries coded 0, 2, -5 yield 2.
                for (FontProvider.FontEntry entry : entries) {
                    int fontResultCode = entry.getResultCode();
                    if (fontResultCode != 0) {
                        if(fontResultCode < 0) {
                            return -3;
                        }
                        return fontResultCode;
                    }
                }
            } else {
                return 1;
            }

            return 0;
        }

        // Provider status 1 maps to -2, and any other nonzero status maps to -3.
        if (result.getStatusCode() == 1) {
            return -2;
        } else {
            return -3;
        }
    }

    public static FontResult loadFontFromProvider(String cacheKey, Context context, FontRequest request, int style) {
        // Checked again because another request may have filled the cache since the caller looked.
        Typeface fontFamily = cache.get(cacheKey);
        if (fontFamily != null)
            return new FontResult(fontFamily);

        try {
            // The null cancellation signal means this query cannot be cancelled; a missing
            // provider package throws NameNotFoundException, which becomes -1 below.
            FontProvider.FontFamilyResult result = FontProviderHelper.getFontFamily(context, request, null);
            int resultCode = getResultCode(result);

            // Any nonzero code, including 1 for no entries, is returned without building a
            // typeface.
            if (resultCode != 0)
                return new FontResult(resultCode);

            Typeface typeface = TypefaceBuilder.createTypeface(context, null, result.getEntries(), style);
            if (typeface != null) {
                // Only built typefaces are cached, so a failed key is queried again on the next
                // request.
                cache.put(cacheKey, typeface);
                return new FontResult(typeface);
            } else {
                return new FontResult(-3);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
    }

    /**
     * Returns the typeface only on a cache hit, after calling the callback synchronously;
     * otherwise it returns null and the callback fires later through the main-thread handler.
     */
    public static Typeface getFontAsync(Context context, FontRequest request, int style, Executor executor, FontResultCallback callback) {
        String cacheKey = buildCacheKey(request, style);
        Typeface cachedTypeface = cache.get(cacheKey);
        if(cachedTypeface != null) {
            callback.onResult(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        Consumer<FontResult> reply = new Consumer<FontResult>() {
            // Turns a null result into -3, so the callback always receives a FontResult.
            @Override public void accept(FontResult result) {
                if (result == null)
                    result = new FontResult(-3);
                callback.onResult(result);
            }
        };

        synchronized (lock) {
            // If a load for this key is already pending, the caller joins its list and returns;
            // only the first caller creates the list and posts a task, so the provider is not
            // queried twice.
            ArrayList<Consumer<FontResult>> requests = pendingRequests.get(cacheKey);
            if (requests != null) {
                requests.add(reply);
                return null;
            }

            requests = new ArrayList<>();
            requests.add(reply);
            pendingRequests.put(cacheKey, requests);
        }

        Callable<FontResult> callable = new Callable<FontResult>() {
            @Override public FontResult call() {
                try {
                    return loadFontFromProvider(cacheKey, context, request, style);
                } catch (Throwable e) {
                    return new FontResult(-3);
                }
            }
        };

        // The completion detaches the waiting list under the lock and then calls each waiter
        // outside it, so no callback runs while the lock is held.
        FontThreads.postToExecutor(executor != null ? executor : FontLoader.executor, callable, new Consumer<FontResult>() {
            @Override public void accept(FontResult result) {
                ArrayList<Consumer<FontResult>> requests;
                synchronized (lock) {
                    requests = pendingRequests.get(cacheKey);
                    if (requests == null)
                        return;

                    pendingRequests.remove(cacheKey);
                }

                for (int i = 0; i < requests.size(); i++)
                    requests.get(i).accept(result);
            }
        });

        return null;
    }

    /**
     * Does not join pending async loads, so it can query the provider alongside an async load of
     * the same key.
     */
    public static Typeface getFontSync(final Context context, final FontRequest request, FontResultCallback callback, final int style, int timeout) {
        final String cacheKey = buildCacheKey(request, style);
        Typeface cachedTypeface = cache.get(cacheKey);
        if(cachedTypeface != null) {
            callback.onResult(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        // A timeout of -1 means loading on the calling thread with no time limit.
        if (timeout == -1) {
            FontResult result = loadFontFromProvider(cacheKey, context, request, style);
            callback.onResult(result);
            return result.typeface;
        } else {
            Callable<FontResult> callable = new Callable<FontResult>() {
                @Override public FontResult call() {
                    return loadFontFromProvider(cacheKey, context, request, style);
                }
            };

            try {
                // On timeout the InterruptedException path reports -3, while a failure inside the
                // task propagates as a RuntimeException.
                FontResult result = (FontResult) FontThreads.awaitResult(executor, callable, timeout);
                callback.onResult(result);
                return result.typeface;
            } catch (InterruptedException e) {
                callback.onResult(new FontResult(-3));
                return null;
            }
        }
    }

    /**
     * Holds either a typeface with status 0, or a null typeface with a code from getResultCode, -1
     * for a missing provider package, or -3.
     */
    public static final class FontResult {

        public final Typeface typeface;
        public final int statusCode;

        public FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        public boolean isSuccess() {
            return statusCode == 0;
        }
    }

}
