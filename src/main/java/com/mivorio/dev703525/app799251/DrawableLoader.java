/*
 * Decodes asset images into BitmapDrawables behind a static singleton. loadBitmap first checks an
 * LRU cache keyed by asset path. On a miss it queues a decode on a two-thread pool, stores the
 * result from that worker thread and posts the callback to the main looper. A caller therefore
 * gets either a drawable at once or a later callback on the UI thread, never both from one call.
 */
package com.mivorio.dev703525.app799251;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the assets. A cached drawable is returned at once; otherwise the asset is
 * decoded off the main thread and handed to the callback on the main thread.
 */
public final class DrawableLoader {

    /**
     * Receives a drawable that loadBitmap could not return at once.
     */
    public interface Callback {
        void onDrawableLoaded(BitmapDrawable drawable);
    }

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static DrawableLoader instance;

    private final Resources resources;
    private final AssetManager assets;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most two decodes run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Sized in kilobytes, an eighth of the memory the VM may use.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Kilobytes, truncated: a 1000 by 750 ARGB_8888 bitmap is 3000000 bytes and
                    // counts as 2929, while one under 1024 bytes counts as 0.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private DrawableLoader(Context context) {
        this.resources = context.getResources();
        this.assets = context.getAssets();
    }

    public static synchronized DrawableLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton holds no
            // activity after that activity is destroyed.
            instance = new DrawableLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset, or null after starting its load. An asset that
     * cannot be decoded never reaches the callback.
     */
    public BitmapDrawable loadBitmap(final String assetPath, final Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two calls for the same uncached path before the first decode finishes each queue a
        // decode; the later put replaces the earlier entry and both callbacks run.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable == null) {
                    return;
                }
                // The cache is filled before the callback is posted, so a loadBitmap for this path
                // made from the callback finds the drawable.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDrawableLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        // try-with-resources closes the stream whether decoding succeeds or not; an asset that
        // cannot be opened throws IOException here and ends as null.
        try (InputStream inputStream = assets.open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null for data it cannot decode, and that null is passed on
            // instead of being wrapped.
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
