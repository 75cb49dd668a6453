/*
 * Shows subjects, each with a nested list of courses from which the user may pick one. Every bind
 * builds a new child adapter and passes it, with the subject id, to the listener through
 * onBindChildAdapter. It also wires a click handler that toggles the child's selection and reports
 * each entity whose state changed through onChildItemChanged. The listener must be set before rows
 * are bound in order to receive these calls.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;
import listener.OnChildItemClickListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UniteApplyAdapter extends BaseQuickAdapter<UniteApplyEntity, BaseViewHolder> {
    public Context context;
    /**
     * May be null, and every call to it is guarded.
     */
    public OnChildItemClickListener childItemClickListener;

    public UniteApplyAdapter(Context context, @Nullable List<UniteApplyEntity> data) {
        super(R.layout.item_unite_apply, data);
        this.context = context;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener l) {
        this.childItemClickListener = l;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UniteApplyEntity item) {
        helper.setText(R.id.name, item.getSubjectName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(LinearLayoutManager.VERTICAL,
                false, true, 2);
        // The divider is added only when the view has none, so a recycled row does not gain
        // another divider each time it is rebound.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(linearDividerDecoration);
        List<CourseEntity> list = item.getGoodsList();

        // A fresh child adapter starts with no selection, so a rebound row shows no course checked
        // unless setSelectedEntity is called on the new adapter.
        UniteApplyChildAdapter childAdapter = new UniteApplyChildAdapter(context, list);
        recyclerView.setAdapter(childAdapter);

        if (childItemClickListener != null) {
            childItemClickListener.onBindChildAdapter(item.getSubjectId(), childAdapter);
        }

        // Clicking the selected item deselects it; clicking another one switches the selection
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseEntity courseEntity = (CourseEntity) adapter.getItem(position);
            CourseEntity selectedEntity = childAdapter.getSelectedEntity();
            // For example, with A selected, tapping A clears the selection and reports A, and
            // tapping B selects B and reports A and then B. With nothing selected, tapping B
            // reports only B. Entities are compared with equals, not identity.
            if (selectedEntity != null && courseEntity.equals(selectedEntity)) {
                childAdapter.setSelectedEntity(null);
                if (childItemClickListener != null) {
                    childItemClickListener.onChildItemChanged(selectedEntity);
                }
            } else {
                childAdapter.setSelectedEntity(courseEntity);
                if (selectedEntity != null) {
                    if (childItemClickListener != null) {
                        childItemClickListener.onChildItemChanged(selectedEntity);
                    }
                }
                if (childItemClickListener != null) {
                    childItemClickListener.onChildItemChanged(courseEntity);
                }
            }
            // Redraws the whole child list so that both the old and the new choice update their
            // check marks.
            childAdapter.notifyDataSetChanged();
        });
    }
}
