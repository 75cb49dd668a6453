/*
 * Holds files picked for upload, both as path strings and as content Uris, and has two separate
 * constructors: one for a selection and one that sets only title and summary.
 */
package app.chat.message;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

/**
 * Selected file info.
 */
public class UploadSelection {

    public boolean multiple;
    public ArrayList<String> paths = new ArrayList<>();
    public ArrayList<Uri> uris = new ArrayList<>();

    public UploadSelection(boolean multiple) {
        this.multiple = multiple;

        //Insert a placeholder entry
        if (multiple) {
            paths.add("");
        }
    }

    public void addPath(String path) {
        paths.add(path);//本地路径
    }

    public void addUri(Uri uri) {
        uris.add(uri);
    }

    public int getCount() {
        // From API 29 the count comes from uris, and below that from paths, so callers must fill
        // the list that matches the device level.
        if (Build.VERSION.SDK_INT >= 29) {
            return uris.size();
        }

        return paths.size();
    }

    public ArrayList<String> getPaths() {
        return paths;//本地路径
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public ArrayList<Uri> getUris() {
        return uris;
    }


    public boolean isMultiple() {
        return multiple;
    }

    public String title;
    public String summary;

    /**
     * Leaves multiple false and both lists empty, without the placeholder path.
     */
    public UploadSelection(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }
}
