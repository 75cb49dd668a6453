package startup;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide setup run first in MyApplication.onCreate: keeps the Application and records every
 * uncaught crash in files/crash/ before the previous handler ends the process as usual.
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {
    private static final AppInitializer instance = new AppInitializer();

    public Application application;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            File dir = new File(application.getFilesDir(), "crash");
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
                writer.println("thread: " + thread.getName());
                e.printStackTrace(writer);
            }
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
