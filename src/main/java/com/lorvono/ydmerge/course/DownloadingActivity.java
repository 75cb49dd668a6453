/*
 * Lists the current user's course downloads that are not finished (rows whose PERCENT differs from
 * TOTAL), ordered by ParentSort, and lets the user start or pause all of them and delete selected
 * ones. loadDownloads reads the database, rebuilds the adapter and restores edit-mode selection.
 * Click handling and the adapter callbacks onDownloadSuccess and onPauseStateChanged all share the
 * fields editMode, allSelected, allStopped, selectedSectionIds and downloadEntities, and each
 * redraws the select-all, delete and start/stop controls from them. Starting all downloads off
 * Wi-Fi depends on the stored "netWorkDown" flag, or on a confirmation dialog that sets it.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.common.NetworkUtils;
import app.common.SpUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.DownloadingAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import db.DaoHelper;

import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 功能：正在下载
 */

public class DownloadingActivity extends BaseActivity implements DownloadingAdapter.OnDownloadSuccessListener {
    /**
     * Views are assigned by DownloadingActivity_ViewBinding from the matching ids and are set back
     * to null when it unbinds.
     */
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;//管理--取消
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.select_image)
    public ImageView selectImage;//全选---未全选
    @BindView(R.id.select_text)
    public TextView selectText;
    @BindView(R.id.select_all_layout)
    public LinearLayout selectAllLayout;
    @BindView(R.id.delete_text)
    public TextView deleteText;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.start_stop_all_image)
    public ImageView startStopAllImage;//全部开始----全部暂停
    @BindView(R.id.start_stop_all_text)
    public TextView startStopAllText;
    @BindView(R.id.start_stop_all_layout)
    public LinearLayout startStopAllLayout;

    /**
     * Copy of the "netWorkDown" preference. It is read only when starting all downloads without
     * Wi-Fi, and defaults to true when unset.
     */
    public boolean networkAllowed = true;

    /**
     * Stays null until a load finds at least one unfinished download, which is why several click
     * cases check it before use.
     */
    public DownloadingAdapter adapter;


    public boolean editMode = false;//是否处于编辑模式
    public boolean allSelected = false;//是否全选
    /**
     * Starts true. updateStartStopAll recomputes it from the downloaders, switchAllDownloads flips
     * it and onPauseStateChanged sets it. It decides both the button label and whether the button
     * starts or pauses.
     */
    public boolean allStopped = true;//是否全部已停止

    /**
     * Selection is keyed by sectionId, so rows that share a sectionId are selected, counted as
     * selected and deleted together.
     */
    public List<String> selectedSectionIds = new ArrayList<>();//已选中的sectionId集合

    public CourseDownloadEntityDao downloadDao;
    /**
     * Replaced on every load and by onDownloadSuccess. It may be null or empty, which shows the
     * empty state.
     */
    public List<CourseDownloadEntity> downloadEntities;


    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void initView() {
        title.setText("正在下载");
        bindStateView(StateView.inject(linearLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(OrientationHelper.VERTICAL, true, 24));
        // Loading happens before the click listeners are attached, so the screen may already be in
        // its empty state when they are set.
        loadDownloads();
        setClickListeners();
    }

    private void setClickListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        startStopAllLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    private void loadDownloads() {
        downloadDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        // Only rows for this user whose PERCENT column differs from TOTAL are listed; finished
        // downloads are left out.
        downloadEntities = downloadDao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID = " + userId + " and PERCENT != TOTAL "))
                .orderAsc(CourseDownloadEntityDao.Properties.ParentSort).build().list();
        if (downloadEntities != null && downloadEntities.size() > 0) {
            updateStartStopAll();
            rightText.setText("管理");
            showContentState();
            // A fresh adapter is built on every load, so after a delete the list is replaced
            // rather than updated in place.
            adapter = new DownloadingAdapter(this, downloadEntities);
            adapter.setSelectMode(editMode);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnDownloadSuccessListener(this);
            // After a reload in edit mode, allSelected is true only if every listed sectionId is
            // still selected. After a delete the set has just been cleared, so any remaining row
            // makes it false.
            if (editMode) {
                rightText.setText("取消");
                allSelected = true;  //是否全选
                for (CourseDownloadEntity v : downloadEntities) {
                    if (!selectedSectionIds.contains(v.getSectionId())) {
                        allSelected = false;
                        break;
                    }
                }
                refreshSelectionViews();
            }
        } else {
            rightText.setText("");
            // Rows deleted meanwhile leave the list too.
            if (adapter != null) adapter.setList(downloadEntities);
            showEmptyState();
        }
    }

    /**
     * Scans the downloaders of the listed rows and stops at the first one that is downloading;
     * allStopped stays true only if none is. With a null or empty list, it shows the empty state
     * instead and leaves allStopped unchanged.
     */
    public void updateStartStopAll() {
        if (downloadEntities != null && downloadEntities.size() > 0) {
            allStopped = true;
            for (CourseDownloadEntity downloadEntity : downloadEntities) {
                // Each row's downloader is looked up by its vid, bitrate and file type.
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadEntity.getVid(), downloadEntity.getBitrate(), downloadEntity.getFileType());
                if (downloader.isDownloading()) {
                    allStopped = false;
                    break;
                }
            }
            if (allStopped) {
                startStopAllImage.setImageResource(R.drawable.icon_download_control_start_enable);
                startStopAllText.setText("全部开始");
            } else {
                startStopAllImage.setImageResource(R.drawable.icon_download_control_pause_enable);
                startStopAllText.setText("全部暂停");
            }
        } else {
            rightText.setText("");
            showEmptyState();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        CourseDownloadEntity vo = (CourseDownloadEntity) adapter.getItem(position);
        String sectionId = vo.getSectionId();

        if (selectedSectionIds.contains(sectionId)) {
            selectedSectionIds.remove(sectionId);
        } else {
            selectedSectionIds.add(sectionId);
        }

        // The adapter is handed the same list object, so it sees later changes to the selection
        // too.
        this.adapter.setSelectedSectionIds(selectedSectionIds);
        this.adapter.notifyDataSetChanged();

        allSelected = true;
        for (CourseDownloadEntity v : downloadEntities) {
            if (!selectedSectionIds.contains(v.getSectionId())) {
                allSelected = false;
                break;
            }
        }

        refreshSelectionViews();
    }


    /**
     * Draws allSelected on the select-all icon and label, and the selection size on the delete
     * button. Three selected ids show "删除(3)" in color_main; none shows plain "删除" in color_4a.
     */
    private void refreshSelectionViews() {
        if (allSelected) {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_checked);
            selectText.setText("取消全选");
        } else {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_unchecked);
            selectText.setText("全选");
        }
        if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
            deleteText.setText("删除" + "(" + selectedSectionIds.size() + ")");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        } else {
            deleteText.setText("删除");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        }
    }

    @Override
    public void onDownloadSuccess(List<CourseDownloadEntity> downloads, CourseDownloadEntity
            finished) {
        downloadEntities = downloads;
        if (editMode) {
            if (finished != null && selectedSectionIds.contains(finished.getSectionId())) //该分部下载完成了
            {
                selectedSectionIds.remove(finished.getSectionId());
            }
            allSelected = true;  //是否全选
            for (CourseDownloadEntity v : downloadEntities) {
                if (!selectedSectionIds.contains(v.getSectionId())) {
                    allSelected = false;
                    break;
                }
            }
            refreshSelectionViews();
        }
        // Runs in and out of edit mode. If the new list is empty, this is what switches to the
        // empty state.
        updateStartStopAll();
    }

    @Override
    public void onPauseStateChanged(boolean mode) {
        allStopped = mode;
        if (allStopped) {
            startStopAllImage.setImageResource(R.drawable.icon_download_control_start_enable);
            startStopAllText.setText("全部开始");
        } else {
            startStopAllImage.setImageResource(R.drawable.icon_download_control_pause_enable);
            startStopAllText.setText("全部暂停");
        }

    }

    //全部开始/暂停
    private void switchAllDownloads() {
        // Acts on the current allStopped and then flips it: stopped means start all, otherwise
        // stop all.
        if (allStopped) //开始
        {
            PolyvDownloaderManager.startAll(this);
        } else //全部暂停
        {
            PolyvDownloaderManager.stopAll();
        }
        allStopped = !allStopped;
        if (allStopped) {
            startStopAllImage.setImageResource(R.drawable.icon_download_control_start_enable);
            startStopAllText.setText("全部开始");
        } else {
            startStopAllImage.setImageResource(R.drawable.icon_download_control_pause_enable);
            startStopAllText.setText("全部暂停");
        }
        // Redraws every row so each shows its own downloader's new state.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // Entering or leaving edit mode clears the selection, and the bottom bar is visible
            // only while in edit mode.
            case R.id.right_layout:
                if (editMode) {
                    rightText.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    rightText.setText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                selectedSectionIds.clear();
                editMode = !editMode;
                // Without an adapter, only the label, the bottom bar and the mode change.
                if (adapter == null) {
                    return;
                }
                adapter.setSelectMode(editMode);
                adapter.setSelectedSectionIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                allSelected = false;
                refreshSelectionViews();
                break;
            case R.id.select_all_layout:  //全选   如果已全选就取消全选
                // With no list loaded there is nothing to select.
                if (adapter == null) break;
                // Empties the set and, if not everything was selected, refills it with every
                // listed sectionId, then flips allSelected. With four rows and allSelected false,
                // this selects four ids.
                selectedSectionIds.clear();
                if (!allSelected) {
                    for (CourseDownloadEntity entity : downloadEntities) {
                        selectedSectionIds.add(entity.getSectionId());
                    }
                }
                allSelected = !allSelected;
                adapter.setSelectedSectionIds(selectedSectionIds);
                adapter.notifyDataSetChanged();
                refreshSelectionViews();
                break;
            case R.id.start_stop_all_layout:
                // Starting runs at once on Wi-Fi, or when the stored netWorkDown flag is true
                // (true when unset). Otherwise a dialog asks, and confirming stores true so later
                // starts skip the dialog. Pausing never asks.
                if (allStopped) //全部可以开始的  开始全部下载
                {
                    if (NetworkUtils.isWifiConnected(this)) {
                        switchAllDownloads();
                        return;
                    }
                    networkAllowed = (boolean) SpUtils.getValue(this, "netWorkDown", true);
                    if (networkAllowed) {
                        switchAllDownloads();
                        return;
                    }
                    new ConfirmDialog() {
                        @Override
                        public void onConfirm() {
                            SpUtils.putValue(getApplicationContext(), "netWorkDown", true);
                            // The anonymous dialog reaches the private switchAllDownloads through
                            // this static helper, passing the activity explicitly.
                            startAllAfterPermission(DownloadingActivity.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }.show(this, getResources().getString(R.string.move_net_hint), getResources().getString(R.string.move_net_message), "取消", "允许");


                } else {  //全部暂停
                    switchAllDownloads();
                }
                break;
            case R.id.delete_text:    //删除选中视频--点击
                // Each listed row whose sectionId is selected loses both its database row and its
                // downloader entry. Then the selection is cleared and loadDownloads rebuilds the
                // list from the database.
                if (selectedSectionIds != null && selectedSectionIds.size() > 0) {
                    for (CourseDownloadEntity vo : downloadEntities) {
                        String sectionId = vo.getSectionId();
                        if (selectedSectionIds.contains(sectionId)) {
                            String vid = vo.getVid();
                            downloadDao.delete(vo);
                            //删除数据库同时删除文件
                            PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vid, vo.getBitrate(), vo.getFileType());
                            downloader.delete();
                        }
                    }
                    selectedSectionIds.clear();
                    loadDownloads();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts or pauses all downloads on the given activity exactly as the start/stop button would.
     */
    public static void startAllAfterPermission(DownloadingActivity self) {
        self.switchAllDownloads();
    }

    @Override
    public void onDestroy() {
        // Detaches the activity from the adapter's completion callbacks before the activity is
        // destroyed.
        if (adapter != null) {
            adapter.setOnDownloadSuccessListener(null);
        }
        super.onDestroy();
    }
}
