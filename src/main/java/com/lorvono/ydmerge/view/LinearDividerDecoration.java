/*
 * Adds dividers between RecyclerView rows: getItemOffsets reserves space next to each item
 * according to orientation and the first/last flags, and onDraw paints a filled bar of dividerSize
 * pixels under every attached child across the full width of the list. Both steps use the same
 * dividerSize and dividerPaint, so the reserved gap and the painted bar have the same thickness.
 */
package com.lorvono.ydmerge.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    public int dividerSize;
    public Paint dividerPaint;
    public int orientation;
    public boolean drawFirstDivider = false;
    public boolean drawLastDivider = false;

    /**
     * Field initializers run before any constructor body, so each constructor colours the paint
     * with this value; assigning dividerColor later does not recolour dividerPaint.
     */
    public int dividerColor = Color.parseColor("#F8F8F8");


    public LinearDividerDecoration(int orientation, int dividerSize) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    public LinearDividerDecoration(int orientation, boolean drawFirstDivider, int dividerSize) {
        this.orientation = orientation;
        this.drawFirstDivider = drawFirstDivider;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    public LinearDividerDecoration(int orientation, boolean drawFirstDivider, boolean drawLastDivider, int dividerSize) {
        this.orientation = orientation;
        this.drawFirstDivider = drawFirstDivider;
        this.drawLastDivider = drawLastDivider;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // An orientation other than the two LinearLayoutManager constants falls to default, and no
        // offsets are set here.
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                //水平模式只需要在右面画一条分割线
                outRect.set(0, 0, dividerSize, 0);
                break;
            case LinearLayoutManager.VERTICAL:
                //Item的位置
                int pos = parent.getChildLayoutPosition(view);
                // Example with dividerSize 2, five items and drawLastDivider set: positions 0 to 3
                // get a 2-pixel bottom gap and position 4 gets none; with drawFirstDivider,
                // position 0 also gets 2 pixels above it. When a single item is both first and
                // last, this first check wins.
                if (pos == 0 && drawFirstDivider) {
                    //如果把第一个Item排除在外，则第一个Item的上下都需要空出位置来填充分割线
                    outRect.set(0, dividerSize, 0, dividerSize);
                } else if (pos == state.getItemCount() - 1 && drawLastDivider) {
                    //如果把最后一个Item排除在外，则最后一个Item都不需要空出位置来填充分割线
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, dividerSize);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        c.save();
        // 画水平线
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int parentRight = parent.getWidth();
            c.drawRect(0, childView.getBottom(), parentRight, childView.getBottom() + dividerSize, dividerPaint);
        }
        c.restore();
    }
}
