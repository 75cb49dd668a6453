/*
 * Expandable list that measures to the full height of all its rows so it can sit inside a
 * scrolling parent, and scrolls to a child by its flat row index.
 */
package com.lorvono.ydmerge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class NestedExpandableListView extends ExpandableListView {

    public NestedExpandableListView(Context context) {
        super(context);
    }

    public NestedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void scrollToGroupChild(int groupPos, int childPos) {

        int shiftGroupPosition = 0;
        // Counts one header row per earlier group plus its children if expanded; e.g. group 0
        // expanded with 3 children and group 1 collapsed gives 5, then 6 after group 2's header,
        // so child 1 is row 7. Assumes the target group is expanded.
        for (int i = 0; i < groupPos; i++) {
            shiftGroupPosition++;
            if (this.isGroupExpanded(i)) {
                shiftGroupPosition += getExpandableListAdapter().getChildrenCount(i);
            }
        }

        // Skip the target group's own header row
        shiftGroupPosition++;
        super.smoothScrollToPosition(shiftGroupPosition + childPos);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted to fit the lower
        // 30; AT_MOST with it lets every row be measured.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
