/*
 * Loads images through xUtils behind the ImageLoader API. Each method first initialises xUtils
 * with the Application and runs the URL through the inherited getUrl before loading. loadImage
 * binds the image into an ImageView with placeholder, error drawable and size, and reports only
 * success to its callback. loadDrawable fetches the image without a view and hands its Bitmap to
 * the callback on success, or the URL on error.
 */
package image.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XUtilsImageLoader extends ImageLoader {

    @Override
    public void loadImage(Activity activity, ImageView imageView, String imageUrl, @DrawableRes int placeholderId, @DrawableRes int errorId, int targetWidth, int targetHeight, ImageLoadCallback callback) {

        // important 使用XUtils图片加载框架，需要先初始化
        x.Ext.init(activity.getApplication());

        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(placeholderId)//加载网络图片时加载本地的图
                .setFailureDrawableId(errorId)//加载失败的图
                .setSize(targetWidth, targetHeight)//图片大小
                .build();

        // The URL passed to xUtils and the one reported back are both the value returned by
        // getUrl, not the caller's raw string.
        imageUrl = getUrl(imageUrl);
        final String finalImageUrl = imageUrl;
        x.image().bind(imageView, imageUrl, options, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // The callback is optional; a null callback only skips the notification.
                if (callback != null)
                    callback.onLoaded(imageView, finalImageUrl);
            }

            // Errors, cancellation and completion are not reported to the caller here; on failure
            // only the error drawable set in the options appears.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void loadDrawable(Context context, String imageUrl, final DrawableLoadCallback callback) {
        // Initialises from the application context, so this method does not need an Activity as
        // loadImage does.
        x.Ext.init((Application) context.getApplicationContext());
        imageUrl = getUrl(imageUrl);
        final String finalImageUrl = imageUrl;
        x.image().loadDrawable(imageUrl, new ImageOptions.Builder().build(), new Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                        if (callback != null) {
                            // The cast requires xUtils to return a BitmapDrawable; any other
                            // Drawable type throws ClassCastException here.
                            callback.onLoaded(finalImageUrl, ((BitmapDrawable) result).getBitmap());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures report only the resolved URL, without the cause.
                        if (callback != null) {
                            callback.onFailed(finalImageUrl);
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

}
