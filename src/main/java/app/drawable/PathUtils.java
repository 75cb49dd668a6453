package app.drawable;

import android.graphics.Matrix;
import android.graphics.Path;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SVG path data for PathDrawable.
 */
public class PathUtils {

    /**
     * Parses SVG path data ("M0,0 L10,10 Z").
     */
    public static Path parsePath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }

    /**
     * Scaled copies of the source paths (about the origin); the sources stay as they are.
     * pathData holds the strings the sources were parsed from, index for index; a missing source
     * is parsed from it.
     */
    public static List<Path> scalePaths(float ratioW, float ratioH, List<Path> sourcePaths, List<String> pathData) {
        Matrix matrix = new Matrix();
        matrix.setScale(ratioW, ratioH);
        List<Path> paths = new ArrayList<Path>();
        for (int i = 0; i < sourcePaths.size(); i++) {
            Path source = sourcePaths.get(i);
            Path path = source != null ? new Path(source) : parsePath(pathData.get(i));
            path.transform(matrix);
            paths.add(path);
        }
        return paths;
    }
}
