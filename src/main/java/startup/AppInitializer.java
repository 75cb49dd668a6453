package startup;

import android.app.Application;

/**
 * App-wide setup run first in MyApplication.onCreate: keeps the Application for code that has no
 * Context of its own.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    public Application application;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
