package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's writable storage roots, mounted external ones first (primary, then removable cards);
 * internal storage when none is mounted.
 */
public class StorageDirs {

    public static ArrayList<File> getDirs(Context context) {
        ArrayList<File> dirs = new ArrayList<>();
        File[] externalDirs = context.getExternalFilesDirs(null);
        if (externalDirs != null) {
            for (File dir : externalDirs) {
                if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    dirs.add(dir);
                }
            }
        }
        if (dirs.isEmpty()) {
            dirs.add(context.getFilesDir());
        }
        return dirs;
    }
}
