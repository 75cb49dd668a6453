// Stand-in for xUtils (not served): the entry point, as far as the image loader uses it.
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static ImageManager imageManager;

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }

    public static Application app() {
        return app;
    }

    public static synchronized ImageManager image() {
        if (imageManager == null) {
            imageManager = new ImageManager();
        }
        return imageManager;
    }
}
