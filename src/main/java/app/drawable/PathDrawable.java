/*
 * Draws vector paths parsed from strings, each filled with its own color, and rescales them when
 * the bounds change. setPathData parses the strings and measures their combined extent as the base
 * size. setBounds scales the source paths by new size over base, then updateBounds remeasures them
 * and snaps the bounds to that extent. draw paints directly while the paint is opaque; otherwise
 * it renders into a cached bitmap, rebuilt only while cacheDirty is set, and draws that. Two
 * static regions are shared by all instances for measuring.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import graphic.BaseDrawable;

public class PathDrawable extends BaseDrawable {

    // 临时缓存区域，避免重复创建对象
    public static final Region tempRegion = new Region();
    /**
     * Spans the full int range so that Region.setPath keeps every part of a path; tempRegion is
     * overwritten on each measurement.
     */
    public static final Region clipRegion = new Region(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    public List<Path> paths; // 绘制的路径集合
    /**
     * Holds the unscaled parse results; each resize in setBounds replaces paths with a scaled set
     * derived from these.
     */
    public List<Path> sourcePaths; // 原始路径数据
    public List<String> pathData; // 路径字符串数据

    public List<Integer> fillColors; // 每个路径的填充颜色

    /**
     * Zero means unset: updateBounds then adopts the measured size, and setBounds divides by it
     * for the scale ratio.
     */
    public int baseWidth; // 基准宽度，用于缩放
    public int baseHeight; // 基准高度，用于缩放
    /**
     * setBounds compares the requested size with this; an equal size skips rescaling.
     */
    public int width = 1; // 当前宽度
    public int height = 1; // 当前高度
    /**
     * The top-left of the measured extent in path coordinates; drawing translates by its negative
     * so this corner lands on the bounds corner.
     */
    public int offsetX = 0; // X轴偏移
    public int offsetY = 0; // Y轴偏移

    public Bitmap cacheBitmap; // 用于缓存已绘制的 bitmap，透明时用
    public boolean cacheDirty; // 标志缓存是否需要重新绘制

    /**
     * 更新路径的边界，包括位置和大小
     */
    public boolean updateBounds() {
        // Null means no path seen yet, so the first path's bounds seed each extreme instead of
        // being compared with 0.
        Integer minY = null;
        Integer minX = null;
        Integer maxX = null;
        Integer maxY = null;
        if (paths != null) {
            // 遍历所有路径，计算出整体的最小和最大边界
            for (Path path : paths) {
                // This gives integer bounds of each path's filled area. Example: paths spanning x
                // 10..50 and y 20..80 yield offset (10,20) and size 40x60.
                tempRegion.setPath(path, clipRegion);
                Rect bounds = tempRegion.getBounds();
                minY = Math.min((minY == null) ? (bounds.top) : minY, bounds.top);
                minX = Math.min((minX == null) ? (bounds.left) : minX, bounds.left);
                maxX = Math.max((maxX == null) ? (bounds.right) : maxX, bounds.right);
                maxY = Math.max((maxY == null) ? (bounds.bottom) : maxY, bounds.bottom);
            }
        }
        // 设置边界的偏移量
        this.offsetX = (minX == null ? 0 : minX);
        this.offsetY = (minY == null ? 0 : minY);
        // 计算宽度和高度
        this.width = (maxX == null ? 0 : maxX) - this.offsetX;
        this.height = (maxY == null ? 0 : maxY) - this.offsetY;

        // 初始化基准宽度和高度
        if (this.baseWidth == 0) {
            // Only the first measurement after setPathData zeroes the base sets it, so later
            // rescales still compare with the unscaled size.
            this.baseWidth = this.width;
        }
        if (this.baseHeight == 0) {
            this.baseHeight = this.height;
        }

        // 获取当前 Rect 边界
        Rect r = getBounds();
        // 根据计算的路径大小调整 Rect 边界
        if (this.width != 0 && this.height != 0) {
            // This calls super so the override does not rescale again; the corner stays and the
            // size becomes the extent, e.g. (5,5,45,65) for 40x60 at corner (5,5).
            super.setBounds(r.left, r.top, this.width + r.left, this.height + r.top);
            return true;
        } else {
            // A zero-width or zero-height extent leaves size 1x1 and a base of at least 1, so the
            // ratios in setBounds do not divide by zero here.
            if (this.baseWidth == 0) this.baseWidth = 1;
            if (this.baseHeight == 0) this.baseHeight = 1;
            this.width = this.height = 1;
        }
        return false;
    }

    public void scaleToHeight(int h) {
        Rect bounds = getBounds();
        // Every edge is multiplied, so the position scales too: bounds (10,0,50,60) with h=120
        // give scale 2 and (20,0,100,120), which then pass through the rescaling setBounds.
        float scale = (h * 1f) / bounds.height(); // 缩放比例
        setBounds((int) (bounds.left * scale),
                (int) (bounds.top * scale),
                (int) (bounds.right * scale),
                (int) (bounds.bottom * scale));
    }

    public void scaleToWidth(int w) {
        Rect bounds = getBounds();
        // This works the same as scaleToHeight, with the ratio taken from the width.
        float scale = w * 1f / bounds.width(); // 缩放比例
        setBounds((int) (bounds.left * scale),
                (int) (bounds.top * scale),
                (int) (bounds.right * scale),
                (int) (bounds.bottom * scale));
    }

    /**
     * 绘制路径到画布上
     *
     * @param canvas 画布
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();

        // 如果画笔没有透明度，直接绘制
        if (paint.getAlpha() == 255) {
            canvas.save();
            // Maps the extent's top-left (offsetX, offsetY) onto the bounds corner.
            canvas.translate(bounds.left - this.offsetX, bounds.top - this.offsetY);  // 设置偏移
            // 遍历每个路径，绘制到画布
            if (paths != null) {
                for (int i = 0; i < paths.size(); i++) {
                    // Paths past the end of fillColors keep whatever color the paint last had.
                    if (fillColors != null && i < fillColors.size()) {
                        paint.setColor(fillColors.get(i));
                    }
                    Path path = paths.get(i);
                    canvas.drawPath(path, paint);
                }
                // setColor replaced the alpha with each fill color's, so the paint is returned to
                // opaque.
                paint.setAlpha(255);
            }
            canvas.restore();
        } else {
            // 如果有透明度，需要缓存到 Bitmap 中
            ensureCacheBitmap(w, h); // 确保缓存 Bitmap 存在
            // The bitmap is redrawn only when a resize, new path data, new fill colors or a new
            // bitmap size has marked it.
            if (cacheDirty) {
                cacheBitmap.eraseColor(Color.TRANSPARENT); // 清除之前的缓存
                Canvas cacheCanvas = new Canvas(cacheBitmap);
                drawPaths(cacheCanvas); // 重新绘制路径到 Bitmap
                cacheDirty = false; // 缓存已更新
            }
            // drawBitmap applies the paint's alpha, and the bitmap already holds offset-corrected
            // paths, so only the bounds corner is applied here.
            canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, paint); // 将缓存的 Bitmap 绘制到画布上
        }
    }

    /**
     * 设置绘制区域的边界，并根据缩放比例调整路径数据
     *
     * @param L 左边界
     * @param T 上边界
     * @param R 右边界
     * @param B 下边界
     */
    @Override
    public void setBounds(int L, int T, int R, int B) {
        int w = R - L;
        int h = B - T;
        // Rescaling needs parsed source paths and a size that differs from the current one;
        // otherwise only the rectangle moves.
        if (sourcePaths != null && sourcePaths.size() > 0 && (w != this.width || h != this.height)) {
            int offsetX = this.offsetX;
            // The old offsets are saved before updateBounds overwrites them, for the fallback
            // below.
            int offsetY = this.offsetY;
            // 通过缩放比例调整路径
            float ratioW = 1f * w / this.baseWidth;
            // Ratios are taken against the base size: a 40x60 base resized to 80x120 gives 2 and
            // 2.
            float ratioH = 1f * h / this.baseHeight;
            this.paths = PathUtils.scalePaths(ratioW, ratioH, sourcePaths, pathData);
            this.cacheDirty = true;
            // updateBounds keeps the current corner, so the requested one is set first.
            super.setBounds(L, T, R, B);
            // When the scaled extent has zero width or height, the requested rectangle is kept and
            // the saved offsets are scaled, e.g. offsetX 10, base 40, w 80 gives 20.
            if (!updateBounds()) {
                this.width = w;
                this.height = h;
                this.offsetX = (int) (1f * offsetX * w / this.baseWidth);
                this.offsetY = (int) (1f * offsetY * h / this.baseHeight);
                super.setBounds(L, T, R, B);
            }
        } else {
            super.setBounds(L, T, R, B);
        }
    }

    /**
     * 重载 setBounds 方法，传递 Rect 对象
     *
     * @param r 要设置的边界
     */
    @Override
    public void setBounds(@NonNull Rect r) {
        setBounds(r.left, r.top, r.right, r.bottom);
    }

    /**
     * 设置路径数据，并计算路径和边界
     *
     * @param data 路径数据
     */
    public boolean setPathData(String... data) {
        // 解析并设置路径数据
        this.baseHeight = this.baseWidth = 0;
        this.pathData = new ArrayList<String>();
        // Both fields share one list until a resize; with no strings, updateBounds returns false
        // and the size becomes 1x1.
        this.paths = this.sourcePaths = new ArrayList<Path>();
        this.cacheDirty = true;
        for (String d : data) {
            this.pathData.add(d);
            this.sourcePaths.add(PathUtils.parsePath(d));
        }
        return updateBounds();
    }

    /**
     * Sets the offset and base size directly instead of measuring, so later setBounds calls scale
     * relative to w and h; the bounds keep their corner.
     */
    public void setLayout(int l, int t, int w, int h) {
        this.offsetX = l;
        this.offsetY = t;
        this.baseWidth = this.width = w;
        this.baseHeight = this.height = h;
        Rect bounds = getBounds();
        super.setBounds(bounds.left, bounds.top, bounds.left + w, bounds.top + h);
    }

    public void setFillColors(int... fillColors) {
        // Replaces any earlier colors; the i-th color fills the i-th path.
        this.fillColors = new ArrayList<Integer>();
        this.cacheDirty = true;
        for (int color : fillColors) {
            this.fillColors.add(color);
        }
    }

    /**
     * 绘制所有路径
     *
     * @param canvas 画布
     */
    private void drawPaths(Canvas canvas) {
        // Moves the extent's top-left to the bitmap origin, since the bitmap is sized to the
        // bounds.
        canvas.translate(-this.offsetX, -this.offsetY);
        int alpha = paint.getAlpha();
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (fillColors != null && i < fillColors.size()) {
                    paint.setColor(fillColors.get(i));
                }
                Path path = paths.get(i);
                canvas.drawPath(path, paint);
            }
        }
        // setColor also sets alpha from each fill color; the bitmap is drawn with the paint's own.
        paint.setAlpha(alpha);
    }

    /**
     * 确保缓存 Bitmap 存在且尺寸合适
     *
     * @param w 宽度
     * @param h 高度
     */
    private void ensureCacheBitmap(int w, int h) {
        // The bitmap is recreated only on a size change; Bitmap.createBitmap throws for a zero
        // width or height.
        if (cacheBitmap == null || w != cacheBitmap.getWidth() || h != cacheBitmap.getHeight()) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheDirty = true; // 标记缓存需要更新
        }
    }
}
