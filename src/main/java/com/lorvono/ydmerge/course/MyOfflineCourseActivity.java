/*
 * Shows the current userId's finished course downloads from the local GreenDAO table, plus a
 * banner for downloads still in progress, and lets the user select whole courses and delete their
 * files and rows. A row counts as finished when PERCENT equals TOTAL and as unfinished otherwise.
 * initView sets up the list, then refreshDownloadProgress and loadCourses read the table;
 * onRestart runs both again, and DownloadProgressListener calls onRestart when a download
 * succeeds. editMode, allSelected and selectedCourseIds are the selection state shared by the
 * click handlers, loadCourses and updateSelectionUi, and they are handed to the adapter before
 * each notifyDataSetChanged.
 */
package com.lorvono.ydmerge.course;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.MyOfflineCourseAdapter;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import db.DaoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * 我的下载
 */
public class MyOfflineCourseActivity extends BaseActivity implements OnItemChildClickListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.down_message_layout)
    public LinearLayout downMessageLayout;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    /**
     * Receives the select mode and the selected course ids through its setters, and is refilled by
     * loadCourses through setList.
     */
    public MyOfflineCourseAdapter adapter;
    /**
     * One row per course, set by loadCourses, with each row holding its finished sections in
     * downloadSuccessList; the select-all check and delete both walk this list.
     */
    public List<CourseDownloadEntity> courses;
    @BindView(R.id.number_text)
    public TextView numberText;
    @BindView(R.id.pb_progress)
    public ProgressBar pbProgress;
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
    /**
     * True while the bottom select and delete bar is visible; only the right layout click toggles
     * it.
     */
    public boolean editMode = false;
    /**
     * True when every course in courses has its id in selectedCourseIds; it is recomputed after
     * each single toggle and reload, and flipped by select all.
     */
    public boolean allSelected = false;
    /**
     * Course ids marked for deletion; an id is never added twice because a click removes it when
     * present, and select all clears the list before adding.
     */
    public List<String> selectedCourseIds = new ArrayList<>();
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_offline_course;
    }

    @Override
    public void initView() {
        title.setText("我的下载");
        rightText.setText("管理");
        bindStateView(StateView.a(linearLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, 24));
        adapter = new MyOfflineCourseAdapter(this);
        recyclerView.setAdapter(adapter);
        // Row child clicks arrive in onItemChildClick, which either toggles a selection or opens
        // the download details.
        adapter.setOnItemChildClickListener(this);
        refreshDownloadProgress();
        loadCourses();
        bindClicks();
    }

    /**
     * Registers this activity for the header and bottom bar; onClick dispatches by view id.
     */
    private void bindClicks() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        downMessageLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-reads both queries so the banner and list match the table as it is now;
        // DownloadProgressListener also calls this after a download succeeds.
        refreshDownloadProgress();
        loadCourses();
    }

    /**
     * Finds this user's unfinished rows, shows their count in the banner, and attaches a new
     * progress listener to each row's downloader. The bar shows the first row that is downloading
     * or already has bytes. With no rows, the banner is hidden.
     */
    public void refreshDownloadProgress() {
        CourseDownloadEntityDao downloadDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        QueryBuilder<CourseDownloadEntity> builder = downloadDao.queryBuilder();
        StringBuilder stringBuilder = new StringBuilder();//没有下载完成的
        // The condition is raw SQL text, so userId is inserted exactly as written and the column
        // names must match the table's column names.
        stringBuilder.append("USER_ID = " + userId);
        stringBuilder.append(" and ");
        stringBuilder.append("PERCENT != TOTAL ");
        WhereCondition.StringCondition condition = new WhereCondition.StringCondition(stringBuilder.toString());
        QueryBuilder<CourseDownloadEntity> query = builder.where(condition);
        List<CourseDownloadEntity> downloads = query.build().list();
        if (downloads != null && downloads.size() > 0) {
            downMessageLayout.setVisibility(View.VISIBLE);
            numberText.setText(downloads.size() + "");
            boolean show = false;
            for (CourseDownloadEntity entity : downloads) {
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(entity.getVid(), entity.getBitrate(), entity.getFileType());
                // A new listener is attached on every call, so every restart attaches fresh ones.
                downloader.setPolyvDownloadProressListener2(new DownloadProgressListener(this, entity));
                //只显示第一个正在下载或已有进度的条目的进度
                if (!show) {
                    long total = entity.getTotal();
                    long percent = entity.getPercent();
                    if (downloader.isDownloading()||percent>0) {
                        // Multiplying before dividing keeps integer precision: 30 of 120 gives
                        // 30*100/120 = 25. Both values are long, so the product is computed in
                        // long before the cast to int.
                        int num = (int) (percent * 100 / total);
                        pbProgress.setProgress(num);
                        show = true;
                    }
                }
            }
        } else {
            downMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class so it can reach the activity's pbProgress and onRestart; it pairs the row it was
     * created with and the matching database row it finds later.
     */
    public class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {
        public WeakReference<Context> contextWeakReference;
        public CourseDownloadEntity entity;
        /**
         * Last total reported by onDownload; stays 0 if success arrives with no progress callback
         * before it.
         */
        public long total;//视频大小
        /**
         * Database row matching the entity by user, vid, section and course. It is looked up when
         * first needed and reused once found; unique() yields null when there is no match.
         */
        public CourseDownloadEntity userEntity;
        public CourseDownloadEntityDao downloadDao;

        public DownloadProgressListener(Context context, CourseDownloadEntity entity) {
            // 弱引用持有上下文
            contextWeakReference = new WeakReference<>(context);
            this.entity = entity;

            downloadDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        /**
         * 下载进度回调
         *
         * @param percent 当前下载量
         * @param total   总下载量
         */
        @Override
        public void onDownload(long percent, long total) {
            // Zero or negative progress is ignored, so an early callback never writes zero over
            // stored values.
            if (percent <= 0) {
                return;
            }
            this.total = total;
            entity.setPercent(percent);
            entity.setTotal(total);
            if (userEntity == null) {
                //按用户、视频、章节和课程查询数据库中的记录
                userEntity = downloadDao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())
                ).build().unique();
            }
            //数据库中没有该记录时不再更新
            if (userEntity == null) {
                // With no matching row, only the in-memory entity has been updated and nothing is
                // written to the table.
                return;
            }
            userEntity.setPercent(percent);
            userEntity.setTotal(total);
            downloadDao.update(userEntity);

            // Example: 512 of 2048 gives 51200/2048 = 25.
            int num = (int) (percent * 100 / total);
            // pbProgress is nulled by MyOfflineCourseActivity_ViewBinding.unbind, and this check
            // skips the bar once that has happened.
            if (pbProgress != null) {
                pbProgress.setProgress(num);
            }
        }

        @Override
        public void onDownloadSuccess(int fileSize) {
            // Success writes PERCENT equal to TOTAL, which is what marks the row finished; when no
            // progress callback came, both become 1.
            if (total == 0) total = 1;//未回调过下载进度时 total 为 0
            entity.setPercent(total);
            entity.setTotal(total);
            if (userEntity == null) {
                //按用户、视频、章节和课程查询数据库中的记录
                userEntity = downloadDao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())
                ).build().unique();
            }
            //数据库中没有该记录时不再更新
            if (userEntity == null) {
                return;
            }
            userEntity.setPercent(total);
            userEntity.setTotal(total);
            downloadDao.update(userEntity);

            //刷新下载进度和课程列表
            if (pbProgress != null) {
                // Calls onRestart directly instead of waiting for the lifecycle, so the banner and
                // list reload as soon as the file finishes; the pbProgress check skips this after
                // unbind.
                onRestart();
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason failReason) {
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        CourseDownloadEntity downloadEntity = (CourseDownloadEntity) adapter.getItem(position);
        // In edit mode a click only toggles the row's course id; otherwise it opens
        // DownloadSuccessActivity with the row stored under the key "entity".
        if (editMode) {//编辑状态
            //全选以及删除添加集合
            if (selectedCourseIds.contains(downloadEntity.getCourseId())) {
                selectedCourseIds.remove(downloadEntity.getCourseId());
            } else {
                selectedCourseIds.add(downloadEntity.getCourseId());
            }
            this.adapter.setSelectedCourseIds(selectedCourseIds);
            this.adapter.notifyDataSetChanged();
            //变换全选状态
            allSelected = true;
            for (CourseDownloadEntity entity : courses) {
                if (!selectedCourseIds.contains(entity.getCourseId())) {
                    allSelected = false;
                    break;
                }
            }
            //更改文字状态
            updateSelectionUi();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", downloadEntity);
        openActivity(DownloadSuccessActivity.class, bundle);
    }

    /**
     * Runs two steps. First it gets this user's finished rows grouped by COURSE_ID, one row per
     * course. Then, for each of those rows, it queries that course's finished rows ordered by
     * SectionSort and stores them on the course row, where the adapter and delete read them.
     */
    private void loadCourses() {
        CourseDownloadEntityDao downloadDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        //查询该用户所有已下载完成的课程（按课程分组）
        QueryBuilder<CourseDownloadEntity> courseBuilder = downloadDao.queryBuilder();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("USER_ID = " + userId);
        stringBuilder.append(" and ");
        // The group by clause is appended inside the where text, so SQLite returns one row per
        // course, with the other columns taken from a row that SQLite picks from each group.
        stringBuilder.append("PERCENT = TOTAL group by COURSE_ID");
        WhereCondition.StringCondition stringCondition = new WhereCondition.StringCondition(stringBuilder.toString());
        QueryBuilder<CourseDownloadEntity> queryBuilder = courseBuilder.where(stringCondition);
        this.courses = queryBuilder.build().list();
        //显示界面
        if (courses != null && courses.size() > 0) {
            showContentState();
            rightText.setText("管理");
            //查询每个课程已下载完成的章节
            for (CourseDownloadEntity item : courses) {
                String courseId = item.getCourseId();
                QueryBuilder<CourseDownloadEntity> downloadBuilder = downloadDao.queryBuilder();
                StringBuilder sectionBuilder = new StringBuilder();
                sectionBuilder.append("USER_ID = " + userId);
                sectionBuilder.append(" and ");
                sectionBuilder.append("COURSE_ID = " + courseId + " and ");
                sectionBuilder.append("PERCENT = TOTAL ");
                WhereCondition.StringCondition condition = new WhereCondition.StringCondition(sectionBuilder.toString());
                QueryBuilder<CourseDownloadEntity> sectionQuery = downloadBuilder.where(condition);
                List<CourseDownloadEntity> downloads = sectionQuery.orderAsc(CourseDownloadEntityDao.Properties.SectionSort).build().list();
                item.setDownloadSuccessList(downloads);
            }
            //更新列表
            adapter.setList(courses);
            //编辑状态
            if (editMode) {
                //编辑状态
                rightText.setText("取消");
                //先自动全选吧
                allSelected = true;
                //如果某个列表不在选中集合中
                for (CourseDownloadEntity entity : courses) {
                    // After a reload in edit mode, allSelected is checked against the new course
                    // list, because deleted courses have dropped out; selectedCourseIds itself is
                    // left as it was.
                    if (!selectedCourseIds.contains(entity.getCourseId())) {
                        allSelected = false;
                        break;
                    }
                }
                updateSelectionUi();
            }
        } else {
            // The empty or null result still goes to the adapter, so old rows are cleared before
            // the empty state shows.
            rightText.setText("");
            adapter.setList(courses);
            showEmptyState();
        }
    }

    /**
     * Matches the select-all icon and text to allSelected, and the delete label and colour to the
     * selection count. For example, three ids give "删除(3)" in color_main, while none gives the
     * plain label in color_4a.
     */
    private void updateSelectionUi() {
        //全选字体
        if (allSelected) {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_checked);
            selectText.setText("取消全选");
        } else {
            selectImage.setBackgroundResource(R.drawable.img_lesson_item_mark_unchecked);
            selectText.setText("全选");
        }
        //删除状态更新
        if (selectedCourseIds != null && selectedCourseIds.size() > 0) {
            deleteText.setText("删除(" + selectedCourseIds.size() + ")");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        } else {
            deleteText.setText("删除");
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.down_message_layout:
                openActivity(DownloadingActivity.class);
                break;
            // Both entering and leaving edit mode start from an empty selection with allSelected
            // false, so no selection carries over a toggle.
            case R.id.right_layout:
                //处理状态
                if (editMode) {
                    rightText.setText("管理");
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    rightText.setText("取消");
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                //更新状态数据
                selectedCourseIds.clear();
                editMode = !editMode;
                adapter.setSelectMode(editMode);
                adapter.setSelectedCourseIds(selectedCourseIds);
                adapter.notifyDataSetChanged();
                allSelected = false;
                updateSelectionUi();
                break;
            // When not all courses are selected, this fills the list with every course id; when
            // all are, it leaves the list empty. It then flips allSelected.
            case R.id.select_all_layout:
                //处理选择集合
                selectedCourseIds.clear();
                if (!allSelected) {//需要全选
                    for (CourseDownloadEntity entity : courses) {
                        selectedCourseIds.add(entity.getCourseId());
                    }
                }
                allSelected = !allSelected;
                adapter.setSelectedCourseIds(selectedCourseIds);
                adapter.notifyDataSetChanged();
                updateSelectionUi();
                break;
            // Collects the vid of every finished section of each selected course as a quoted,
            // comma-separated list, e.g. "a","b". It removes the trailing comma, deletes the
            // matching rows, clears the selection and reloads. Nothing happens when no id is
            // selected.
            case R.id.delete_text:
                if (selectedCourseIds != null && selectedCourseIds.size() > 0) {
                    //根据课程id把视频id提取出来
                    StringBuffer sb = new StringBuffer();
                    for (CourseDownloadEntity courseEntity : courses) {
                        String courseId = courseEntity.getCourseId();
                        if (selectedCourseIds.contains(courseId)) {//该课程属于需要删除的课程
                            List<CourseDownloadEntity> sectionEntities = courseEntity.getDownloadSuccessList();
                            if (sectionEntities != null && sectionEntities.size() > 0) {
                                for (CourseDownloadEntity sectionEntity : sectionEntities) {
                                    sb.append("\""+sectionEntity.getVid()+"\",");//拼装vid列表
                                }
                            }
                        }
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        CourseDownloadEntityDao downloadDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
                        QueryBuilder<CourseDownloadEntity> builder = downloadDao.queryBuilder();
                        // The filter is on VID only, with no user or percent condition.
                        WhereCondition.StringCondition condition = new WhereCondition.StringCondition("VID in(" + sb.toString() + ")");
                        QueryBuilder<CourseDownloadEntity> query = builder.where(condition);
                        List<CourseDownloadEntity> downloads = query.build().list();
                        if (downloads != null && downloads.size() > 0) {
                            for (CourseDownloadEntity entity : downloads) {
                                String vid = entity.getVid();
                                // The database row is removed first; then clearPolyvDownload is
                                // called with the same vid, bitrate and file type, and delete() is
                                // called on the downloader it returns.
                                downloadDao.delete(entity);
                                PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate(), entity.getFileType());
                                downloader.delete();
                            }
                        }
                    }
                    //清空id集合
                    selectedCourseIds.clear();
                    //更新列表
                    loadCourses();
                }
                break;
            default:
                break;
        }
    }
}
