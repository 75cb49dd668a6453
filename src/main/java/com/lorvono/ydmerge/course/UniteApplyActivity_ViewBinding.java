/*
 * Wires the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must be set first. Each lookup goes through ButterKnife's Utils, which
 * fails with a message naming the field when a view is missing or of another type. unbind nulls
 * every field it set and can run only once.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;

public class UniteApplyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    public UniteApplyActivity target;

    @UiThread
    public UniteApplyActivity_ViewBinding(UniteApplyActivity target) {
        // Delegates with the decor view, so every id is searched for in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UniteApplyActivity_ViewBinding(UniteApplyActivity target, View source) {
        this.target = target;

        // Field names and view types here must match the declarations in the activity; a mismatch
        // makes the lookup fail when binding.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.informLayout = Utils.findRequiredViewAsType(source, R.id.inform_layout, "field 'informLayout'", LinearLayout.class);
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.recyclerAssign = Utils.findRequiredViewAsType(source, R.id.recyclerAssign, "field 'recyclerAssign'", RecyclerView.class);
        target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
        target.assignLayout = Utils.findRequiredViewAsType(source, R.id.assign_layout, "field 'assignLayout'", LinearLayout.class);
        target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
        target.currentPriceText = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPriceText'", TextView.class);
        target.allPriceText = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPriceText'", TextView.class);
        target.lijiBuy = Utils.findRequiredViewAsType(source, R.id.liji_buy, "field 'lijiBuy'", Button.class);
        target.selectNumberText = Utils.findRequiredViewAsType(source, R.id.select_number_text, "field 'selectNumberText'", TextView.class);
        target.knapsackLayout = Utils.findRequiredViewAsType(source, R.id.knapsack_layout, "field 'knapsackLayout'", RelativeLayout.class);
        target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
        // This field is a plain View, so no type check is needed.
        target.dialogView = Utils.findRequiredView(source, R.id.dialog_view, "field 'dialogView'");
        target.dialogStateText = Utils.findRequiredViewAsType(source, R.id.dialog_state_text, "field 'dialogStateText'", TextView.class);
        target.dialogRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialogRecyclerView, "field 'dialogRecyclerView'", RecyclerView.class);
        target.selectStateText = Utils.findRequiredViewAsType(source, R.id.select_state_text, "field 'selectStateText'", TextView.class);
        target.assignStateText = Utils.findRequiredViewAsType(source, R.id.assign_state_text, "field 'assignStateText'", TextView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UniteApplyActivity target = this.target;
        // A second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated call hit the check above.
        this.target = null;

        // Releases every view reference set in the constructor, one for one.
        target.leftLayout = null;
        target.title = null;
        target.recyclerView = null;
        target.informLayout = null;
        target.subjectName = null;
        target.name = null;
        target.recyclerAssign = null;
        target.selectLayout = null;
        target.assignLayout = null;
        target.stateText = null;
        target.currentPriceText = null;
        target.allPriceText = null;
        target.lijiBuy = null;
        target.selectNumberText = null;
        target.knapsackLayout = null;
        target.dialogLayout = null;
        target.dialogView = null;
        target.dialogStateText = null;
        target.dialogRecyclerView = null;
        target.selectStateText = null;
        target.assignStateText = null;
        target.stateView = null;
    }
}
