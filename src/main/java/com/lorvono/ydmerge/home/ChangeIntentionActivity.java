/*
 * Lets the user pick up to three study targets and save them as a comma-joined id string.
 * Candidates come either from a "#"-separated string stored under "intentContent" in preferences
 * or from presenter.loadTargets, which answers through showTargets. Both paths fill allTargets and
 * selectedTargets, hand them to the grid and list adapters, then color the confirm button. The
 * selectedTargets list object is shared: newTargetAdapter keeps the reference given to
 * setSelectedTargets and reads it when styling cells, so each change is followed by
 * setSelectedTargets and notifyDataSetChanged. Confirm either returns the picks as a result,
 * finishes through onIntentSaved, or hands them to presenter.saveProfile.
 */
package com.lorvono.ydmerge.home;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.common.SpUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.home.adapter.MyNewTargetAdapter;
import com.lorvono.ydmerge.home.adapter.MyTargetAdapter;
import com.lorvono.ydmerge.home.adapter.MyTargetTagAdapter;
import com.lorvono.ydmerge.view.GridDividerDecoration;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import presenter.ChangeNameContract;
import presenter.ChangeNamePresenter;

import com.chad.library.adapter.base.listener.OnItemDragListener;

public class ChangeIntentionActivity extends BaseActivity<ChangeNamePresenter> implements ChangeNameContract.View {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.bottomRecyclerView)
    public RecyclerView bottomRecyclerView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.targetRecyclerView)
    public RecyclerView targetRecyclerView;
    @BindView(R.id.confirmButton)
    public Button confirmButton;
    /**
     * Read from the "isPersonal" extra; when true, onIntentSaved also returns the joined names as
     * a result.
     */
    public boolean isPersonal;
    public MyTargetAdapter targetAdapter;
    public MyNewTargetAdapter newTargetAdapter;
    public ChangeNamePresenter presenter;
    public Intent resultIntent;
    /**
     * Rebuilt on every confirm as ids joined with ",", e.g. "3,7".
     */
    public StringBuffer professionIds;
    /**
     * Names joined with "|"; onIntentSaved reads this, so onClick must have built it first.
     */
    public StringBuffer intentNames;
    /**
     * Background of the confirm button, fetched only once data has loaded; refreshConfirmButton
     * dereferences it and must not run before it is set.
     */
    public GradientDrawable confirmBackground;

    public List<String> tagLabels;
    public List<ClassifyEntity> allTargets;
    /**
     * Picks in display order; the grid listener stops adding at three.
     */
    public List<ClassifyEntity> selectedTargets;
    /**
     * Read from the "isPerfect" extra; when true, confirm returns the picks as a result without
     * any presenter call.
     */
    public boolean isPerfect;

    private void bindListeners() {
        leftLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Tapping the remove view of a chosen row (registered in MyTargetAdapter) drops it from
        // selectedTargets and redraws both lists, so its grid cell loses the highlight and, below
        // three picks, the other cells are no longer greyed.
        targetAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ClassifyEntity entity = (ClassifyEntity) adapter.getItem(position);
            if (selectedTargets.contains(entity)) {
                selectedTargets.remove(entity);
            }

            targetAdapter.setList(selectedTargets);

            newTargetAdapter.setSelectedTargets(selectedTargets);
            newTargetAdapter.notifyDataSetChanged();

            // 刷新确定按钮状态
            refreshConfirmButton();
        });
        // 开启拖拽
        targetAdapter.getDraggableModule().setDragEnabled(true);
        // Only the drag-start callback does anything. After it runs, selectedTargets is the list
        // returned by targetAdapter.getData(). Later adds, removes and the confirm handler then
        // work on that list, and newTargetAdapter gets it on its next setSelectedTargets call.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // 拖拽开始时改用适配器中的数据列表
                selectedTargets = targetAdapter.getData();
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int startPos) {

            }
        };
        targetAdapter.getDraggableModule().setOnItemDragListener(onItemDragListener);

        newTargetAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cap is checked before the item is looked at, so with three picks any tap, even
            // on an already chosen cell, only shows the toast; below three, tapping a chosen cell
            // does nothing, since removal happens only in the upper list.
            if (selectedTargets.size() >= 3) {
                showToast("最多选择3个目标");
            } else {
                ClassifyEntity entity = (ClassifyEntity) adapter.getItem(position);
                if (!selectedTargets.contains(entity)) {
                    selectedTargets.add(entity);
                    targetAdapter.setList(selectedTargets);
                    newTargetAdapter.setSelectedTargets(selectedTargets);
                    newTargetAdapter.notifyDataSetChanged();
                    // 刷新确定按钮状态
                    refreshConfirmButton();
                }
            }
        });
    }

    /**
     * Main color and white text when at least one target is chosen, grey otherwise; onClick
     * likewise ignores confirm while the list is empty.
     */
    private void refreshConfirmButton() {
        if (selectedTargets != null && selectedTargets.size() > 0) {
            confirmBackground.setColor(ContextCompat.getColor(this, R.color.color_main));
            confirmButton.setTextColor(Color.WHITE);
        } else {
            confirmBackground.setColor(ContextCompat.getColor(this, R.color.color_f0));
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.color_cc));
        }
    }

    @Override
    public void initView() {
        title.setText("修改备考意向");
        allTargets = new ArrayList<>();

        isPersonal = getIntent().getBooleanExtra("isPersonal", false);
        isPerfect = getIntent().getBooleanExtra("isPerfect", false);
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bottomRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bottomRecyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, 30));
        tagLabels = new ArrayList<>();
        // i runs 1, 2, 3, giving three numbered slot labels beside the chosen list.
        for (int i = 1; i < 4; i++) {
            tagLabels.add("目标" + i + "~");
        }
        bottomRecyclerView.setAdapter(new MyTargetTagAdapter(tagLabels));


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, 30));
        selectedTargets = new ArrayList<>();
        targetAdapter = new MyTargetAdapter(this);
        recyclerView.setAdapter(targetAdapter);

        targetRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        targetRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        targetRecyclerView.addItemDecoration(new GridDividerDecoration(30));
        newTargetAdapter = new MyNewTargetAdapter(this);
        targetRecyclerView.setAdapter(newTargetAdapter);

        String intentContent = (String) SpUtils.getValue(this, "intentContent", "");
        if (TextUtils.isEmpty(intentContent)) {
            // 没有保存的意向内容时重新加载目标专业
            presenter.loadTargets(userId);
        } else {
            // Entries are split by "#", each "id,name,flag"; for "3,Math,true#7,Art,false" both go
            // into allTargets and only id 3 is preselected. An entry with fewer than three comma
            // fields throws, and any flag other than "true" (case ignored) counts as false.
            String[] entries = intentContent.split("#");
            for (int i = 0; i < entries.length; i++) {
                ClassifyEntity entity = new ClassifyEntity();
                String[] fields = entries[i].split(",");
                entity.setId(fields[0]);
                entity.setName(fields[1]);
                boolean isUserProfession = Boolean.parseBoolean(fields[2]);
                entity.setIsUserProfession(isUserProfession);

                allTargets.add(entity);
                if (isUserProfession) {
                    selectedTargets.add(entity);
                }
            }

            // setSelectedTargets must come before setList on newTargetAdapter, because binding a
            // cell reads the selected list.
            targetAdapter.setList(selectedTargets);
            newTargetAdapter.setSelectedTargets(selectedTargets);
            newTargetAdapter.setList(allTargets);

            // Fetched after the lists are filled and before refreshConfirmButton, which
            // dereferences it; setStroke(0, 0) drops any border.
            confirmBackground = (GradientDrawable) confirmButton.getBackground();
            confirmBackground.setStroke(0, 0);

            // 刷新确定按钮状态
            refreshConfirmButton();
        }

        // Runs on both paths, so on the loadTargets path the listeners exist before the data
        // arrives.
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.left_layout) {
            finish();
        } else if (viewId == R.id.confirmButton) {
            if (selectedTargets != null && selectedTargets.size() > 0) {
                professionIds = new StringBuffer();
                intentNames = new StringBuffer();
                // Marks every pick as the user's own; items removed earlier are not unflagged
                // here.
                for (ClassifyEntity entity : selectedTargets) {
                    entity.setIsUserProfession(true);
                    professionIds.append(entity.getId() + ",");
                    intentNames.append(entity.getName() + "|");
                }
                // Drops the trailing separators: ids "3,7," become "3,7" and names "Math|Art|"
                // become "Math|Art". The list is non-empty here, so each buffer holds at least one
                // character.
                professionIds.deleteCharAt(professionIds.length() - 1);
                intentNames.deleteCharAt(intentNames.length() - 1);

                // With no userId the ids are also kept in preferences under "professionIds", even
                // when isPerfect is set.
                if (TextUtils.isEmpty(userId)) {
                    // 未登录就保存到本地
                    SpUtils.putValue(this, "professionIds", professionIds.toString());
                }
                // Returns both strings to the caller and posts the ids on EventBus; apart from the
                // preference write above nothing is saved.
                if (isPerfect) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("professionIds", professionIds.toString());
                    resultIntent.putExtra("intentName", intentNames.toString());
                    setResult(RESULT_OK, resultIntent);
                    EventBus.getDefault().post(new BaseEvent.IntentEntity(professionIds.toString()));
                    finish();
                } else {
                    // Without a userId there is nothing to send, so the finishing step runs at
                    // once.
                    if (TextUtils.isEmpty(userId)) {
                        onIntentSaved(professionIds.toString());
                    } else {
                        presenter.saveProfile(userId, "professionIds", professionIds.toString());
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_intention;
    }

    @Override
    public ChangeNamePresenter getPresenter() {
        // Creates the presenter and stores it in the field read by initView and onClick; until
        // this runs that field is null.
        presenter = new ChangeNamePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showTargets(ClassifyEntity entity) {
        // The full list carries its values in professionId and professionName; copying them into
        // id and name gives these items the same fields the saved-string path fills and the
        // adapters show.
        allTargets = entity.getAllList();
        Map<String, ClassifyEntity> targetMap = new HashMap<>();
        for (ClassifyEntity target : allTargets) {
            String professionId = target.getProfessionId();
            target.setId(professionId);
            target.setName(target.getProfessionName());
            // A repeated professionId replaces the earlier entry, so a pick maps to the last one
            // listed.
            targetMap.put(professionId, target);
        }
        // The user's picks are looked up by professionId. An id missing from the full list is
        // skipped.
        List<ClassifyEntity> userList = entity.getUserList();
        if (userList != null && userList.size() > 0) {
            for (ClassifyEntity userEntity : userList) {
                ClassifyEntity target = targetMap.get(userEntity.getProfessionId());
                // Picks are appended to the existing selectedTargets in userList order.
                if (target != null) selectedTargets.add(target);
            }
        }

        // Same order as initView: selected list before the full list, then the button background.
        targetAdapter.setList(selectedTargets);
        newTargetAdapter.setSelectedTargets(selectedTargets);
        newTargetAdapter.setList(allTargets);


        confirmBackground = (GradientDrawable) confirmButton.getBackground();
        confirmBackground.setStroke(0, 0);

        // 刷新确定按钮状态
        refreshConfirmButton();
    }

    @Override
    public void onIntentSaved(String professionIds) {
        // The result carries only the joined names and is set only for isPersonal; the event
        // always carries the ids passed in.
        Intent intent = new Intent();
        if (isPersonal) {
            intent.putExtra("intentName", intentNames.toString());
            setResult(RESULT_OK, intent);
        }
        EventBus.getDefault().post(new BaseEvent.IntentEntity(professionIds));
        finish();
    }
}
