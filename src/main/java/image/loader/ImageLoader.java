package image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * Base of the image loaders: show an image in a view, or fetch one as a bitmap.
 */
public abstract class ImageLoader {

    public abstract void loadImage(Activity activity, ImageView imageView, String imageUrl, @DrawableRes int placeholderId, @DrawableRes int errorId, int targetWidth, int targetHeight, ImageLoadCallback callback);

    public abstract void loadDrawable(Context context, String imageUrl, DrawableLoadCallback callback);

    /**
     * A local file path becomes a file:// URL; a URL with a scheme is returned as it is.
     */
    protected String getUrl(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    public interface ImageLoadCallback {
        void onLoaded(ImageView imageView, String url);
    }

    public interface DrawableLoadCallback {
        void onLoaded(String url, Bitmap bitmap);

        void onFailed(String url);
    }
}
