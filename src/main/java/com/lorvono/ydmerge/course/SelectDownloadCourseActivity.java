/*
 * Lets the user pick sections of one course and queue them as video downloads. On start it reads
 * the user's local download records for the course into downloadedMap and reattaches a progress
 * listener to each unfinished one. It then fetches the course's groups from the API and builds the
 * expandable list adapter. Taps on children, group checkboxes and the select-all bar all edit
 * selectedSections, and updateSelectionState or refreshBottomBar turn that list into groupChecked
 * and the bottom bar text. The download button stores a record per selected section, starts its
 * downloader according to the mobile-data preference and resets the selection; progress listeners
 * later write progress to the database and refresh the list.
 */
package com.lorvono.ydmerge.course;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.course.select.CourseSelectAdapter;

import butterknife.BindView;

import app.common.NetworkUtils;
import app.common.SpUtils;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import app.dialog.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import api.ApiObserver;

import db.DaoHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import download.ErrorMessages;

public class SelectDownloadCourseActivity extends BaseActivity implements CourseSelectAdapter.OnSelectLayoutListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.number_text)
    public TextView numberText;
    @BindView(R.id.right_layout)
    public RelativeLayout rightLayout;
    @BindView(R.id.download)
    public TextView download;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.stateView)
    public StateView stateView;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R.id.select_image)
    public ImageView selectImage;
    @BindView(R.id.select_text)
    public TextView selectText;
    @BindView(R.id.select_all_layout)
    public LinearLayout selectAllLayout;

    /**
     * Read from the launching intent's "courseId" extra; it filters both the local record query
     * and the API request.
     */
    public String courseId;
    public CourseSelectAdapter adapter;
    public List<CourseEntity> courses = new ArrayList<>();
    /**
     * Quality index handed to the downloader, counted from 1; addDownloadTask overwrites it per
     * section from the file size list, and the value is kept between calls.
     */
    public int bitrate = 2;
    /**
     * True while the select-all bar shows its checked state; onClick toggles it, and
     * updateSelectionState and refreshBottomBar reset it.
     */
    public boolean allSelected = false;
    /**
     * Whether downloads may start without Wi-Fi; loaded from preferences with a default of true,
     * and set true when the user confirms the mobile-data dialog.
     */
    public boolean netWorkDown = false;
    /**
     * One disabled flag per group, parallel to courses; true when every child section already has
     * a download record.
     */
    public List<Boolean> groupDisabled = new ArrayList<>();
    /**
     * One selection flag per group, in the same order as courses. updateSelectionState recomputes
     * it from selectedSections.
     */
    public List<Boolean> groupChecked = new ArrayList<>();
    /**
     * Every local download record for this user and course, keyed by section id. A key here means
     * the section can't be selected again, whether or not its download has finished.
     */
    public Map<String, CourseDownloadEntity> downloadedMap = new HashMap<>();
    /**
     * Records whose percent differs from total, so still in progress; its size is the number shown
     * in numberText.
     */
    public List<CourseDownloadEntity> downloadingList = new ArrayList<>();
    /**
     * Child sections currently ticked for download; membership is tested with contains, so it
     * relies on CourseEntity equality.
     */
    public List<CourseEntity> selectedSections = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_course;
    }

    @Override
    public void initView() {
        title.setText("选择要下载的视频");
        courseId = getIntent().getStringExtra("courseId");
        bindStateView(stateView, false);
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // SpUtils returns Object, so the cast assumes a Boolean was stored under this key.
        netWorkDown = (Boolean) SpUtils.getValue(this, "netWorkDown", true);

        // Records are loaded before the course request so downloadedMap is filled when
        // initGroupFlags and the adapter mark sections as recorded; the adapter is still null
        // here, so refreshBottomBar only resets the bottom bar.
        loadDownloadState();
        loadCourses();
        bindClickListeners();
    }

    private void bindClickListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        selectAllLayout.setOnClickListener(this);
        download.setOnClickListener(this);
    }

    private void loadCourses() {
        Map<String, Object> map = new HashMap<>();
        // The shop signature is added to the map first, then the user and course ids.
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        map.put("courseId", courseId);
        setSubscription(ApiClient.getApiService()
                .listDownloadedCourses(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<CourseEntity>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingState();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        // A failed response shows its message and then the empty state.
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(List<CourseEntity> response, String msg) {
                        try {
                            showContentState();
                            // Builds the list through the static bridge, which calls
                            // updateCourses.
                            applyCourses(SelectDownloadCourseActivity.this, response);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After a transport error, updateStateByNetwork picks which state view to
                        // show.
                        updateStateByNetwork();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }

    private void loadDownloadState() {
        // Only video records (file type 0) for this user and course, ordered by their group's sort
        // value.
        List<CourseDownloadEntity> downloadedList = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao().queryBuilder()
                .where(CourseDownloadEntityDao.Properties.UserId.eq(userId),
                        CourseDownloadEntityDao.Properties.CourseId.eq(courseId),
                        CourseDownloadEntityDao.Properties.FileType.eq(0))
                .orderAsc(CourseDownloadEntityDao.Properties.ParentSort)
                .build()
                .list();

        // Both collections are rebuilt from scratch, so a reload from onRestart drops entries
        // whose records no longer match the query.
        downloadedMap.clear();
        downloadingList.clear();

        if (downloadedList != null && downloadedList.size() > 0) {
            for (CourseDownloadEntity downloadEntity : downloadedList) {
                downloadedMap.put(downloadEntity.getSectionId(), downloadEntity);
                // A record counts as unfinished while percent and total differ; onDownloadSuccess
                // sets both to the same value, so finished records fail this test.
                if (downloadEntity.getPercent() != downloadEntity.getTotal()) {
                    downloadingList.add(downloadEntity);
                    PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadEntity.getVid(), downloadEntity.getBitrate(), downloadEntity.getFileType());
                    // Reattaches a listener to the downloader for this vid, bitrate and file type
                    // so progress and completion update this screen and the stored record.
                    downloader.setPolyvDownloadProressListener2(new DownloadProgressListener(this, downloadEntity));
                }
            }
        }

        // The badge appears only while at least one record is unfinished, with the count as its
        // text.
        if (downloadingList.size() > 0) {
            rightLayout.setVisibility(View.VISIBLE);
            numberText.setText(downloadingList.size() + "");
        } else {
            rightLayout.setVisibility(View.GONE);
        }

        refreshBottomBar();
    }

    /**
     * Clears every selection and rebuilds the group flags from downloadedMap, so a group whose
     * children are now all recorded becomes disabled; then resets the bottom bar to its unselected
     * look. Before the adapter exists only the views are reset.
     */
    private void refreshBottomBar() {
        if (adapter != null) {
            allSelected = false;
            selectedSections.clear();
            // Both flag lists must be empty before initGroupFlags, which appends rather than sets.
            groupChecked.clear();
            groupDisabled.clear();
            initGroupFlags();
            adapter.setDownloadEntities(downloadedMap);
            adapter.setSelectedGroups(groupChecked);
            adapter.setDisabledGroups(groupDisabled);
            adapter.setSelectedCourses(selectedSections);
            adapter.notifyDataSetChanged();
        }
        selectImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
        selectText.setText("全选");
        download.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        download.setText("下载");
    }

    /**
     * Appends one checked flag and one disabled flag per group, so index i matches courses only
     * when both lists start empty. Example: with records present, group 0 holding only recorded
     * sections gets disabled true, and group 1 with one unrecorded section gets false. With no
     * records at all, every group gets false.
     */
    private void initGroupFlags() {
        if (downloadedMap != null && downloadedMap.size() > 0) {
            for (int i = 0; i < courses.size(); i++) {
                groupChecked.add(false);
                groupDisabled.add(true);
                List<CourseEntity> children = courses.get(i).getChildSections();
                if (children != null && children.size() > 0) {
                    for (CourseEntity child : children) {
                        if (!downloadedMap.containsKey(child.getId())) {
                            groupDisabled.set(i, false);
                            break;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < courses.size(); i++) {
                groupDisabled.add(false);
                groupChecked.add(false);
            }
        }
    }

    /**
     * Receives downloader callbacks for one record. As an inner class it reaches the activity's
     * lists, views and adapter directly; the context used for toasts is held weakly.
     */
    public class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {

        public WeakReference<Context> contextRef;
        public CourseDownloadEntity entity;
        /**
         * Last total reported by onDownload; stays 0 if success arrives without any progress
         * callback.
         */
        public long totalSize;
        public CourseDownloadEntityDao dao;
        /**
         * Database row matching entity, looked up when first needed and then reused for every
         * update.
         */
        public CourseDownloadEntity cachedEntity;

        public DownloadProgressListener(Context context, CourseDownloadEntity entity) {
            contextRef = new WeakReference<>(context);
            this.entity = entity;
            dao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long total) {
            // Zero or negative progress is ignored, so nothing is written until bytes have
            // arrived.
            if (current <= 0) {
                return;
            }
            totalSize = total;
            // The in-memory entity, which may also sit in downloadedMap, is updated before the
            // database row.
            entity.setPercent(current);
            entity.setTotal(total);
            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder()
                        .where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                                CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                                CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()))
                        .build()
                        .unique();
            }
            // With no stored row for this user, vid, section and course, progress is kept only in
            // memory.
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            dao.update(cachedEntity);
        }

        @Override
        public void onDownloadSuccess(int sectionHandle) {
            // Forcing 1 keeps percent equal to total when no progress was reported, so
            // loadDownloadState treats the record as finished; totalSize 0 gives percent 1 and
            // total 1.
            if (totalSize == 0) {
                totalSize = 1;
            }

            entity.setPercent(totalSize);
            entity.setTotal(totalSize);
            if (cachedEntity == null) {
                // This lookup also matches file type, unlike the one in onDownload; whichever
                // query runs first leaves cachedEntity set for the other callback.
                cachedEntity = dao.queryBuilder()
                        .where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                                CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                                CourseDownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                                CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()))
                        .build()
                        .unique();
            }
            // Without a stored row the method stops here, so the badge and the list are not
            // refreshed.
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(totalSize);
            cachedEntity.setTotal(totalSize);
            dao.update(cachedEntity);

            // contains and remove compare by CourseDownloadEntity equality, so the entity given to
            // this listener must be equal to the one held in downloadingList.
            if (downloadingList != null && downloadingList.contains(entity)) {
                downloadingList.remove(entity);
                if (rightLayout != null) {
                    if (downloadingList.size() > 0) {
                        rightLayout.setVisibility(View.VISIBLE);
                        numberText.setText(downloadingList.size() + "");
                    } else {
                        rightLayout.setVisibility(View.GONE);
                    }
                }
            }

            //已经下载的视频状态
            if (downloadedMap != null && downloadedMap.containsKey(entity.getSectionId())) {
                // Only a section already in the map is replaced; an entry the map no longer holds
                // is not added back.
                downloadedMap.put(entity.getSectionId(), entity);
            }
            if (adapter != null) {
                adapter.setDownloadEntities(downloadedMap);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            // The text comes from ErrorMessages for the error type and file type, followed by the
            // numeric error code.
            String message = ErrorMessages.getMessage(reason.getType(), entity.getFileType()) +
                    "(error code " + reason.getType().getCode() + ")";
            // No toast is shown once the context has been collected.
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a video record for one section and, unless a record for the same user, vid, course,
     * file type and section already exists, stores it and adds it to downloadingList and
     * downloadedMap. The listener is attached in both cases. The downloader starts at once on
     * Wi-Fi or when netWorkDown is true; otherwise the stored record waits until
     * PolyvDownloaderManager.startAll runs.
     */
    public void addDownloadTask(CourseEntity entity) {
        CourseDownloadEntity downloadEntity = new CourseDownloadEntity();
        downloadEntity.setUserId(userId);
        downloadEntity.setParentId(entity.getParentId());
        downloadEntity.setParentName(entity.getParentName());
        downloadEntity.setSectionId(entity.getId());
        downloadEntity.setSectionName(entity.getName());
        downloadEntity.setCourseId(entity.getCourseId());
        downloadEntity.setCourseName(entity.getCourseName());
        downloadEntity.setTeacherName(entity.getTeacherName());

        // The section's video url value serves as the downloader's vid.
        downloadEntity.setVid(entity.getVideoUrl());
        downloadEntity.setDuration(entity.getDuration());
        List<Long> fileSizes = entity.getFileSizeList();
        // Stays 1 when no size is positive, so the stored total is never 0.
        long total = 1;
        // take the size and bitrate of the highest non-empty quality, stopping at the third if it is available
        if (fileSizes != null && fileSizes.size() > 0) {
            // Example: sizes [100, 200, 0, 400] give i=0 (total 100, bitrate 1), i=1 (200, 2),
            // skip i=2, then i=3 (400, 4); sizes [100, 0, 300, 500] stop at i=2 with total 300 and
            // bitrate 3.
            for (int i = 0; i < fileSizes.size(); i++) {
                if (fileSizes.get(i) > 0) {
                    total = fileSizes.get(i);
                    bitrate = i + 1;
                    if (i == 2) {
                        break;
                    }
                }
            }
        }
        downloadEntity.setTotal(total);
        downloadEntity.setBitrate(bitrate);
        downloadEntity.setFileType(0);

        CourseDownloadEntityDao downloadDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        CourseDownloadEntity existing = downloadDao
                .queryBuilder()
                .where(CourseDownloadEntityDao.Properties.UserId.eq(downloadEntity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(downloadEntity.getVid()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(downloadEntity.getCourseId()),
                        CourseDownloadEntityDao.Properties.FileType.eq(downloadEntity.getFileType()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(downloadEntity.getSectionId()))
                .build()
                .unique();

        // The downloader is keyed by the bitrate just chosen, the same value stored in the record
        // that loadDownloadState later reads.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(entity.getVideoUrl(), bitrate, downloadEntity.getFileType());
        downloader.setPolyvDownloadProressListener2(new DownloadProgressListener(this, downloadEntity));
        // An existing record is neither started again nor added to the lists.
        if (existing == null) {
            downloadDao.insert(downloadEntity);
            if (NetworkUtils.isWifiConnected(this)) {
                downloader.start(getApplicationContext());
            } else {
                if (netWorkDown) {
                    downloader.start(getApplicationContext());
                }
            }
            downloadingList.add(downloadEntity);
            downloadedMap.put(downloadEntity.getSectionId(), downloadEntity);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
            childPosition, long id) {
        // The cast assumes the adapter's children are CourseEntity objects.
        CourseEntity entity = (CourseEntity) adapter.getChild(groupPosition, childPosition);
        // Recorded sections can't be toggled; returning false leaves the click to the list view's
        // default handling.
        if (downloadedMap.containsKey(entity.getId())) {
            return false;
        }

        if (selectedSections.contains(entity)) {
            selectedSections.remove(entity);
        } else {
            selectedSections.add(entity);
        }

        // Recomputes groupChecked and the bottom bar from the new selection before the adapter
        // receives them.
        updateSelectionState();
        adapter.setSelectedCourses(selectedSections);
        adapter.setSelectedGroups(groupChecked);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long
            id) {
        // Returning false keeps the default expand and collapse behaviour on group taps.
        return false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh re-requests the course list only; download records are reloaded in onRestart.
        loadCourses();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloading on return picks up record changes made while this screen was stopped.
        loadDownloadState();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                openActivity(DownloadingActivity.class);
                break;
            case R.id.select_all_layout:
                // Deselect all: clears the selection and every group flag and restores the
                // unselected bar.
                if (allSelected) {
                    selectedSections.clear();
                    for (int i = 0; i < groupChecked.size(); i++) {
                        groupChecked.set(i, false);
                    }
                    adapter.setSelectedCourses(selectedSections);
                    adapter.setSelectedGroups(groupChecked);
                    adapter.notifyDataSetChanged();
                    selectImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
                    selectText.setText("全选");
                    download.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
                    download.setText("下载");
                } else {
                    selectedSections.clear();
                    // Select all: each group is marked checked and every unrecorded child is
                    // selected; set(i, ...) needs groupChecked to already hold one entry per
                    // course.
                    for (int i = 0; i < courses.size(); i++) {
                        groupChecked.set(i, true);
                        List<CourseEntity> children = courses.get(i).getChildSections();
                        if (children != null && children.size() > 0) {
                            for (CourseEntity child : children) {
                                if (!downloadedMap.containsKey(child.getId())) {
                                    selectedSections.add(child);
                                }
                            }
                        }
                    }

                    adapter.setSelectedCourses(selectedSections);
                    adapter.setSelectedGroups(groupChecked);
                    adapter.notifyDataSetChanged();
                    selectImage.setImageResource(R.drawable.img_lesson_item_mark_checked);
                    selectText.setText("取消全选");
                    download.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                    // The count covers only unrecorded sections; 3 groups of 4 children with 5
                    // recorded give 7.
                    download.setText("下载(" + selectedSections.size() + ")");
                }
                // Flipped after either branch, so the next tap takes the other one.
                allSelected = !allSelected;
                break;
            case R.id.download:
                if (selectedSections != null && selectedSections.size() > 0) {
                    // Each selected section becomes a download task; a section with an existing
                    // record is skipped inside addDownloadTask.
                    for (CourseEntity entity : selectedSections) {
                        addDownloadTask(entity);
                    }

                    if (downloadingList.size() > 0) {
                        rightLayout.setVisibility(View.VISIBLE);
                        numberText.setText(downloadingList.size() + "");
                    } else {
                        rightLayout.setVisibility(View.GONE);
                    }

                    // Clears the selection after queuing; groups whose children are now all
                    // recorded become disabled.
                    refreshBottomBar();

                    // Off Wi-Fi with mobile downloads not yet allowed, the tasks were stored but
                    // not started; confirming saves the preference and starts all queued
                    // downloaders, while cancelling leaves them waiting.
                    if (!NetworkUtils.isWifiConnected(this)) {
                        if (!netWorkDown) {
                            new ConfirmDialog() {
                                @Override
                                public void onConfirm() {
                                    SpUtils.putValue(SelectDownloadCourseActivity.this.getApplicationContext(), "netWorkDown", true);
                                    netWorkDown = true;
                                    PolyvDownloaderManager.startAll(SelectDownloadCourseActivity.this.getApplicationContext());
                                }

                                @Override
                                public void onCancel() {
                                }
                            }.show(this, getResources().getString(R.string.move_net_hint), getResources().getString(R.string.move_net_message), "取消", "允许");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Keeps only groups that have at least one child. An empty result calls showEmptyState, and
     * no adapter is created. Each call that keeps at least one group builds a new adapter.
     */
    private void updateCourses(List<CourseEntity> courses) {
        this.courses.clear();
        if (courses != null && courses.size() > 0) {
            for (CourseEntity entity : courses) {
                List<CourseEntity> courseEntities = entity.getChildSections();
                if (courseEntities != null && courseEntities.size() > 0) {
                    this.courses.add(entity);
                }
            }
        }

        if (this.courses != null && this.courses.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            // Flags are cleared first because initGroupFlags appends one entry per group.
            groupChecked.clear();
            groupDisabled.clear();
            initGroupFlags();
            adapter = new CourseSelectAdapter(this, this.courses);
            adapter.setDownloadEntities(downloadedMap);
            adapter.setDisabledGroups(groupDisabled);
            adapter.setSelectedGroups(groupChecked);
            expandableListView.setAdapter(adapter);
            adapter.setOnClickSelectLayoutListener(this);
        } else {
            showEmptyState();
        }
    }

    /**
     * Static bridge through which the API observer reaches the private updateCourses on the given
     * activity.
     */
    public static void applyCourses(SelectDownloadCourseActivity activity, List<CourseEntity> courses) {
        activity.updateCourses(courses);
    }

    /**
     * Sets netWorkDown on the given activity and returns the same value.
     */
    public static boolean setNetWorkDown(SelectDownloadCourseActivity activity, boolean netWorkDown) {
        activity.netWorkDown = netWorkDown;
        return netWorkDown;
    }

    /**
     * Returns the field itself, so changes made through the result affect this screen's map.
     */
    public static Map getDownloadedMap(SelectDownloadCourseActivity activity) {
        return activity.downloadedMap;
    }

    public static CourseSelectAdapter getAdapter(SelectDownloadCourseActivity activity) {
        return activity.adapter;
    }

    public static List getDownloadingList(SelectDownloadCourseActivity activity) {
        return activity.downloadingList;
    }

    /**
     * Adapter callback for a group's select control. With isChecked true, all of the group's
     * children leave the selection; with false, each child that is neither recorded nor already
     * selected joins it. The group flag is then set to the inverse of isChecked.
     */
    @Override
    public void onSelectChanged(int groupPosition, CourseEntity courseEntity, boolean isChecked) {
        if (isChecked) {
            List<CourseEntity> courseEntities = courseEntity.getChildSections();
            for (CourseEntity entity : courseEntities) {
                if (selectedSections.contains(entity)) {
                    selectedSections.remove(entity);
                }
            }
        } else {
            List<CourseEntity> courseEntities = courseEntity.getChildSections();
            for (CourseEntity entity : courseEntities) {
                if (!downloadedMap.containsKey(entity.getId()) && !selectedSections.contains(entity)) {
                    selectedSections.add(entity);
                }
            }
        }
        groupChecked.set(groupPosition, !isChecked);
        adapter.setSelectedCourses(selectedSections);
        adapter.setSelectedGroups(groupChecked);
        adapter.notifyDataSetChanged();

        // updateSelectionState recomputes every group flag afterwards, so the flag set above can
        // be overridden, for example when an unticked group has all children recorded and nothing
        // is added.
        updateSelectionState();
    }

    /**
     * A group counts as checked when every child is either recorded or selected, and a group with
     * no children counts as checked. Children A recorded and B selected give true; adding an
     * unselected C gives false. allSelected and the select-all bar follow whether any group is
     * false, and the download button shows the selection count.
     */
    public void updateSelectionState() {
        // Iterates the adapter's groups and writes by index, so groupChecked must hold at least
        // getGroupCount entries.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groupChecked.set(i, true);
            List<CourseEntity> courseEntities = ((CourseEntity) adapter.getGroup(i)).getChildSections();
            if (courseEntities != null && courseEntities.size() > 0) {
                for (CourseEntity courseEntity : courseEntities) {
                    if (!downloadedMap.containsKey(courseEntity.getId()) && !selectedSections.contains(courseEntity)) {
                        groupChecked.set(i, false);
                        break;
                    }
                }
            }
        }

        if (groupChecked.contains(false)) {
            allSelected = false;
            selectImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
            selectText.setText("全选");
        } else {
            allSelected = true;
            selectImage.setImageResource(R.drawable.img_lesson_item_mark_checked);
            selectText.setText("取消全选");
        }

        if (selectedSections.size() > 0) {
            download.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            download.setText("下载(" + selectedSections.size() + ")");
        } else {
            download.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
            download.setText("下载");
        }
    }
}
