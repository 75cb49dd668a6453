package com.lorvono.ydmerge.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces grid cells only through item offsets and draws nothing. Each cell except those in the
 * last column gets dividerSize on its right, and each cell below the first row gets dividerSize on
 * top. For example, with spanCount 3 and size 10, position 0 gets right 10, position 2 gets
 * nothing, and position 4 gets top 10 and right 10.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * px
     */
    public int dividerSize;
    public int dividerColor = Color.RED;

    public Paint dividerPaint;

    public int extraOffset;

    /**
     * 构造函数
     *
     * @param dividerSize 分割线的大小
     */
    public GridDividerDecoration(int dividerSize) {
        this.dividerSize = dividerSize;

        //初始化画笔并设置
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour is copied into the paint here, so assigning dividerColor later leaves the
        // paint unchanged.
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);

        // Any layout manager other than GridLayoutManager makes this cast throw
        // ClassCastException.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();

        // The column is taken as position % spanCount, which holds only when every item takes a
        // single span. With spanCount 1 the leftmost test always matches first, so every item gets
        // a right gap.
        if (itemPosition < spanCount) {//第一行
            //最左边
            if (itemPosition % spanCount == 0) {
                outRect.set(0, 0, dividerSize, 0);
            } else if (itemPosition % spanCount == spanCount - 1) {//最右边
                outRect.set(0, 0, 0, 0);
            } else {//中间
                outRect.set(0, 0, dividerSize, 0);
            }
        } else {
            //左边
            if (itemPosition % spanCount == 0) {
                outRect.set(0, dividerSize, dividerSize, 0);
            } else if (itemPosition % spanCount == spanCount - 1) {//最右边
                outRect.set(0, dividerSize, 0, 0);
            } else {//中间
                outRect.set(0, dividerSize, dividerSize, 0);
            }
        }
    }
}
