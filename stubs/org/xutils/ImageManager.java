// Stand-in for xUtils (not served): loads an http(s) URL or a file path on a background thread, decodes it with BitmapFactory (sampled down to the options' size) and hands the result over on the main thread.
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The URL each view waits for (main thread only): a result for an URL the view no longer waits for is dropped.
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    private interface Result {
        void done(Drawable drawable, Throwable error);
    }

    /**
     * Each call downloads and decodes the image again. xUtils keeps decoded images in a memory
     * cache, but this stub caches nothing, so binding the same URL twice costs two reads.
     */
    public void bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        pending.put(view, url);
        if (options.loadingDrawableId != 0) {
            view.setImageResource(options.loadingDrawableId);
        }
        load(url, options, (drawable, error) -> {
            if (!TextUtils.equals(url, pending.get(view))) {
                if (callback != null) {
                    callback.onCancelled(new Callback.CancelledException("view bound to another url"));
                    callback.onFinished();
                }
                return;
            }
            pending.remove(view);
            if (drawable != null) {
                view.setImageDrawable(drawable);
            } else if (options.failureDrawableId != 0) {
                view.setImageResource(options.failureDrawableId);
            }
            deliver(callback, drawable, error);
        });
    }

    public void loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        load(url, options, (drawable, error) -> deliver(callback, drawable, error));
    }

    private static void deliver(Callback.CommonCallback<Drawable> callback, Drawable drawable, Throwable error) {
        if (callback == null) {
            return;
        }
        if (drawable != null) {
            callback.onSuccess(drawable);
        } else {
            callback.onError(error, false);
        }
        callback.onFinished();
    }

    private void load(String url, ImageOptions options, Result result) {
        executor.execute(() -> {
            Drawable drawable = null;
            Throwable error = null;
            try {
                Bitmap bitmap = decode(readBytes(url), options.width, options.height);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                drawable = new BitmapDrawable(x.app() != null ? x.app().getResources() : null, bitmap);
            } catch (Throwable t) {
                error = t;
            }
            final Drawable finalDrawable = drawable;
            final Throwable finalError = error;
            mainHandler.post(() -> result.done(finalDrawable, finalError));
        });
    }

    private static byte[] readBytes(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("empty url");
        }
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + code + ": " + url);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }
}
