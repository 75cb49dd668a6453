/*
 * Lists the fully downloaded sections of one course and lets the user play one or delete several.
 * initView takes the course from the intent extra, sets up the list and calls loadDownloads, which
 * queries the local database and fills the adapter. A manage mode, toggled from the title bar,
 * turns item taps into selection toggles. Each handler keeps the selected section ids, the
 * allSelected flag and the adapter's selection in step, and updateSelectionState redraws the
 * select-all and delete controls from them. Deleting removes each selected row and its downloaded
 * file, then reloads the list.
 */
package com.lorvono.ydmerge.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.common.LogHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.DownloadSuccessAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import db.DaoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class DownloadSuccessActivity extends BaseActivity implements OnItemChildClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.select_image)
    public ImageView selectImage;
    @BindView(R.id.select_text)
    public TextView selectText;
    @BindView(R.id.select_all_layout)
    public LinearLayout selectAllLayout;
    @BindView(R.id.delete_text)
    public TextView deleteText;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;

    public DownloadSuccessAdapter adapter;
    public CourseDownloadEntityDao entityDao;
    /**
     * Rows currently shown, replaced on every loadDownloads; the selection and select-all logic
     * iterate over it.
     */
    public List<CourseDownloadEntity> downloadList;
    /**
     * When true, item taps select rather than play and the bottom bar is visible.
     */
    public boolean manageMode = false;
    public CourseDownloadEntity courseEntity;

    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;

    /**
     * True only when every section in downloadList is in selectedSectionIds; recomputed after each
     * change.
     */
    public boolean allSelected = false;
    /**
     * Selection is tracked by section id rather than by position, so it still matches rows after
     * the list is reloaded.
     */
    public List<String> selectedSectionIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_success;
    }

    @Override
    public void initView() {
        // The intent must carry a CourseDownloadEntity under the key entity; its course id scopes
        // the query in loadDownloads.
        courseEntity = (CourseDownloadEntity) getIntent().getSerializableExtra("entity");
        title.setText(courseEntity.getCourseName());
        rightText.setText("管理");

        bindStateView(StateView.a(linearLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 24);
        recyclerView.addItemDecoration(linearDividerDecoration);

        adapter = new DownloadSuccessAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        loadDownloads();
        initListeners();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        CourseDownloadEntity entity = (CourseDownloadEntity) adapter.getItem(position);
        // A tap toggles the section's id in the selection, then allSelected is recomputed by
        // scanning downloadList. With three rows and two selected, the third id is missing and the
        // flag is false; selecting the third makes it true.
        if (manageMode) {
            String sectionId = entity.getSectionId();
            if (selectedSectionIds.contains(sectionId)) {
                selectedSectionIds.remove(sectionId);
            } else {
                selectedSectionIds.add(sectionId);
            }
            // The adapter gets the same list instance plus a full redraw so its checkmarks match
            // the selection.
            this.adapter.setSelectedSectionIds(selectedSectionIds);
            this.adapter.notifyDataSetChanged();
            allSelected = true;
            for (CourseDownloadEntity download : downloadList) {
                String downloadSectionId = download.getSectionId();
                if (!selectedSectionIds.contains(downloadSectionId)) {
                    allSelected = false;
                    break;
                }
            }
            updateSelectionState();
        } else {
            // Outside manage mode a tap plays the section from local storage, identified by its
            // vid.
            Bundle bundle = new Bundle();
            bundle.putString("vid", entity.getVid());
            openActivity(PlayLocalCourseActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Label and bar visibility are chosen from the mode before it flips. Leaving
                // manage mode shows 管理 (manage) and hides the bar; entering shows 取消 (cancel) and
                // shows it.
                if (manageMode) {
                    rightText.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    rightText.setText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // Entering or leaving manage mode always starts from an empty selection, which is
                // why allSelected is reset to false below.
                selectedSectionIds.clear();
                manageMode = !manageMode;
                adapter.setSelectMode(manageMode);
                adapter.setSelectedSectionIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                allSelected = false;
                updateSelectionState();
                break;
            case R.id.select_all_layout:
                // Select-all acts as a toggle: when not everything is selected the list is
                // refilled with every section id, otherwise it stays empty, and the flag flips to
                // match.
                selectedSectionIds.clear();
                if (!allSelected) {
                    for (CourseDownloadEntity entity : downloadList) {
                        String sectionId = entity.getSectionId();
                        selectedSectionIds.add(sectionId);
                    }
                }
                allSelected = !allSelected;
                adapter.setSelectedSectionIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                updateSelectionState();
                break;
            case R.id.delete_text:
                // With nothing selected the delete button does nothing.
                if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
                    for (CourseDownloadEntity entity : downloadList) {
                        String sectionId = entity.getSectionId();
                        if (selectedSectionIds.contains(sectionId)) {
                            String vid = entity.getVid();
                            // Each selected row is deleted from the database, and its downloaded
                            // file is removed through the Polyv downloader for the same vid,
                            // bitrate and file type.
                            entityDao.delete(entity);
                            LogHelper.log(vid + "//" + entity.getBitrate() + ".." + entity.getFileType());
                            PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate(), entity.getFileType()).delete();
                        }
                    }
                    selectedSectionIds.clear();
                    // Manage mode stays on after deleting, so loadDownloads recomputes
                    // allSelected. It is false whenever rows remain, because the selection was
                    // just emptied.
                    loadDownloads();
                }
                break;
        }
    }

    private void loadDownloads() {
        // The DAO is fetched again on each load and kept for the delete handler.
        entityDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        // only the fully downloaded sections of this course for the current user
        downloadList = entityDao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID = " + userId + " and COURSE_ID = " + courseEntity.getCourseId() + " and PERCENT = TOTAL")).build().list();
        if (downloadList != null && downloadList.size() > 0) {
            showContentState();
            adapter.setList(downloadList);
            // On a reload during manage mode the cancel label is restored and the select-all state
            // is recomputed against the new rows.
            if (manageMode) {
                rightText.setText("取消");
                allSelected = true;
                for (CourseDownloadEntity entity : downloadList) {
                    String sectionId = entity.getSectionId();
                    if (!selectedSectionIds.contains(sectionId)) {
                        allSelected = false;
                        break;
                    }
                }
                updateSelectionState();
            }
        } else {
            // An empty or null result still goes to the adapter, so stale rows disappear before
            // the empty state is shown.
            adapter.setList(downloadList);
            showEmptyState();
        }
    }

    /**
     * Redraws both bottom controls from allSelected and selectedSectionIds; every handler that
     * changes either one calls it afterwards.
     */
    private void updateSelectionState() {
        if (allSelected) {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_checked);
            selectText.setText("取消全选");
        } else {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_unchecked);
            selectText.setText("全选");
        }

        // The delete label shows the count: two selected gives 删除(2) in color_main, and with none
        // it reads 删除 in color_4a.
        if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
            deleteText.setText("删除(" + selectedSectionIds.size() + ")");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        } else {
            deleteText.setText("删除");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        }
    }

    /**
     * The activity is the click listener for all four controls, and onClick tells them apart by
     * id.
     */
    private void initListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }
}
