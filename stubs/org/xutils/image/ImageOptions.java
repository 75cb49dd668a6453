// Stand-in for xUtils (not served): image request options (placeholder, failure image, target size; 0 = none).
package org.xutils.image;

/**
 * Fields are public here; xUtils keeps them private behind getters like getWidth().
 */
public class ImageOptions {
    public int loadingDrawableId;
    public int failureDrawableId;
    public int width;
    public int height;

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setLoadingDrawableId(int id) {
            options.loadingDrawableId = id;
            return this;
        }

        public Builder setFailureDrawableId(int id) {
            options.failureDrawableId = id;
            return this;
        }

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
