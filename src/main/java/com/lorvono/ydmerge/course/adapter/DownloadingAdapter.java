/*
 * Binds download records to rows that show the section name, byte sizes, a progress bar and a
 * state label, and lets the user start, pause or select rows. Each bind fetches the
 * PolyvDownloader keyed by vid, bitrate and file type, and attaches start, waiting and progress
 * listeners that capture the holder and its adapter position at bind time. A callback repaints a
 * row only if the holder still sits at that position. Progress callbacks write bytes done and
 * total into both the list entity and its database record. On success the entity leaves the
 * entities list, the adapter refreshes, and the host hears about it through
 * OnDownloadSuccessListener.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.common.NetworkUtils;
import app.common.SpUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.DownloadingActivity;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import app.dialog.ConfirmDialog;

import db.DaoHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import download.ErrorMessages;

public class DownloadingAdapter extends BaseQuickAdapter<CourseDownloadEntity, BaseViewHolder> {

    public Context context;
    /**
     * The list handed to the constructor; onDownloadSuccess removes finished entries from it and
     * passes it to the host.
     */
    public List<CourseDownloadEntity> entities;
    public boolean selectMode = false;
    /**
     * Section ids checked in select mode; null or empty shows every row unchecked.
     */
    public List<String> selectedSectionIds;
    /**
     * Set by casting the context, so the adapter can only be built with a DownloadingActivity.
     */
    public DownloadingActivity activity;

    public OnDownloadSuccessListener downloadSuccessListener;

    /**
     * 在适配器中预先获取已存在条目的下载器
     */
    public DownloadingAdapter(Context context, @Nullable List<CourseDownloadEntity> data) {
        super(R.layout.item_downloading, data);
        this.context = context;
        this.entities = data;
        activity = (DownloadingActivity) context;
        // Runs once at construction, so a downloader exists for every row before any row is bound.
        loadDownloaders();
    }

    private void loadDownloaders() {
        // Needs a non-null list, since the loop reads it directly; the returned downloaders are
        // not kept here.
        for (CourseDownloadEntity entity : entities) {
            PolyvDownloaderManager.getPolyvDownloader(entity.getVid(),
                    entity.getBitrate(), entity.getFileType());
        }
    }

    /**
     * Only stores the flag; rows show the change after they are rebound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnDownloadSuccessListener(OnDownloadSuccessListener l) {
        this.downloadSuccessListener = l;
    }

    public void setSelectedSectionIds(List<String> selectedSectionIds) {
        this.selectedSectionIds = selectedSectionIds;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseDownloadEntity entity) {
        // Captured so the listeners can later check whether this holder still shows the same row.
        int bindPosition = holder.getAdapterPosition();
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        TextView stateText = holder.getView(R.id.state_text);
        ImageView stateImage = holder.getView(R.id.state_image);

        final String vid = entity.getVid();
        int bitrate = entity.getBitrate();
        long percent = entity.getPercent();
        long total = entity.getTotal();
        int fileType = entity.getFileType();
        // Worked example: percent 300 and total 1200 give 300 * 100 / 1200 = 25; a total of 0
        // gives 0 instead of dividing by zero.
        int progress = total != 0 ? (int) (percent * 100 / total) : 0;

        // 显示是否可选
        if (selectMode) {
            holder.setVisible(R.id.select_image, true);
            // A null list or a section id not in the list shows the unchecked mark.
            if (selectedSectionIds != null
                    && selectedSectionIds.size() > 0 && selectedSectionIds.contains(entity.getSectionId())) {
                holder.setBackgroundResource(R.id.select_image, R.drawable.img_lesson_item_mark_checked);
            } else {
                holder.setBackgroundResource(R.id.select_image, R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            holder.setGone(R.id.select_image, true);
        }

        //主标题
        holder.setText(R.id.course_name, entity.getSectionName());
        //副标题
        if (total > 1) {
            holder.setText(R.id.current_size, Formatter.formatFileSize(context, percent));
            holder.setText(R.id.zong_size, "/" + Formatter.formatFileSize(context, total));
        } else {
            holder.setText(R.id.current_size, "");
            holder.setText(R.id.zong_size, "");
        }

        //需要先获取你的下载器，再进行操作
        PolyvDownloader currentDownloader =
                PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);

        // Reaching 100 wins over whatever the downloader reports; otherwise the order is
        // downloading, then waiting, then paused.
        if (progress == 100) { // 已完成
            stateText.setText("已完成");
            //下载完成按钮处理
            stateImage.setImageResource(R.drawable.icon_download_start);
        } else {
            if (currentDownloader.isDownloading()) { // 下载中
                stateText.setText("下载中");
                stateImage.setImageResource(R.drawable.icon_download_pause);
            } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType)) { // 等待中
                stateText.setText("等待中");
                stateImage.setImageResource(R.drawable.icon_download_wait);
            } else { // 暂停中
                stateText.setText("暂停中");
                stateImage.setImageResource(R.drawable.icon_download_start);
            }
        }
        progressBar.setProgress(progress);

        // item 各种事件监听
        holder.itemView.setOnClickListener(new DownloadClickListener(this, entity, holder));

        //创建开始 进度 等待的监听
        bindListeners(currentDownloader, holder, entity, bindPosition);
    }

    public void bindListeners(PolyvDownloader currentDownloader, BaseViewHolder holder, CourseDownloadEntity entity, int bindPosition) {
        currentDownloader.setPolyvDownloadStartListener2(new DownloadStartListener(holder, bindPosition));
        currentDownloader.setPolyvDownloadWaitingListener(new DownloadWaitingListener(holder, bindPosition));
        currentDownloader.setPolyvDownloadProressListener2(
                new DownloadProgressListener(context, holder, entity, bindPosition));
    }

    /**
     * Uses the row's state label text as the current state, so the label strings here must match
     * those set in convert and the listeners.
     */
    public class DownloadClickListener implements View.OnClickListener {

        public DownloadingAdapter adapter;
        public CourseDownloadEntity entity;
        public BaseViewHolder holder;

        public DownloadClickListener(DownloadingAdapter adapter, CourseDownloadEntity entity, BaseViewHolder holder) {
            this.adapter = adapter;
            this.entity = entity;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // In select mode the tap goes to the activity with the holder's current position and
            // no download is touched.
            if (selectMode) {
                activity.onItemClick(adapter, holder.itemView, holder.getAdapterPosition());
                return;
            }
            PolyvDownloader currentDownloader = PolyvDownloaderManager
                    .getPolyvDownloader(entity.getVid(), entity.getBitrate(), entity.getFileType());
            TextView stateText = holder.getView(R.id.state_text);

            // A finished row ignores taps.
            if (TextUtils.equals(stateText.getText().toString(), "已完成")) {
                // 已完成的条目不做处理
            } else if (stateText.getText().equals("下载中")) {
                // Pausing a running download reports true through onPauseStateChanged. onStart
                // reports false.
                stateText.setText("暂停中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                currentDownloader.stop();
                if (downloadSuccessListener != null) {
                    downloadSuccessListener.onPauseStateChanged(true);
                }
            } else if (stateText.getText().equals("等待中")) {
                stateText.setText("暂停中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_start);
                currentDownloader.stop();
            } else {
                //判断当前是否wifi
                if (NetworkUtils.isWifiConnected(context)) {
                    // The label is set before the downloader confirms; onStart repaints it again
                    // when the download actually begins.
                    stateText.setText("下载中");
                    holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                    currentDownloader.start(context);
                } else {
                    // The stored value comes back untyped and is cast to Boolean.
                    if ((Boolean) SpUtils.getValue(context, "netWorkDown", true)) {
                        stateText.setText("下载中");
                        holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                        currentDownloader.start(context);
                    } else {
                        new ConfirmDialog() {
                            @Override
                            public void onConfirm() {
                                // Storing true means later starts on mobile data skip this dialog.
                                SpUtils.putValue(context, "netWorkDown", true);
                                stateText.setText("下载中");
                                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                                currentDownloader.start(context);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }.show(context, context.getResources().getString(R.string.move_net_hint),
                                context.getResources().getString(R.string.move_net_message), "取消", "允许");
                    }
                }
            }
        }
    }

    /**
     * Repaints the row as downloading when the downloader starts, and tells the host the download
     * is no longer paused even when the row is off screen.
     */
    public class DownloadStartListener implements
            IPolyvDownloaderStartListener2 {
        public int position;
        public BaseViewHolder holder;

        public DownloadStartListener(BaseViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onStart() {
            // 开启下载
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
            }
            if (downloadSuccessListener != null) {
                downloadSuccessListener.onPauseStateChanged(false);
            }
        }
    }

    /**
     * Repaints the row as waiting when the downloader queues it, but only if the holder still
     * shows the bound position.
     */
    public class DownloadWaitingListener implements IPolyvDownloaderWaitingListener {
        public int position;
        public BaseViewHolder holder;

        public DownloadWaitingListener(BaseViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onEnterWaiting() {
            // 进入等待
            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "等待中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_wait);
            }
        }
    }

    /**
     * Persists progress and completion for one record; cachedEntity keeps the database record
     * after its first lookup so later callbacks skip the query.
     */
    public class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {
        public BaseViewHolder holder;
        public CourseDownloadEntity cachedEntity; // 数据库中对应的记录
        public CourseDownloadEntity entity; // 当前条目
        /**
         * Holds the last reported total, which onDownloadSuccess stores as the final size.
         */
        public long downloadedSize;
        public int position;
        public WeakReference<Context> contextRef;
        public CourseDownloadEntityDao entityDao;

        public DownloadProgressListener(Context context, BaseViewHolder holder,
                                        CourseDownloadEntity entity, int position) {
            this.contextRef = new WeakReference<>(context);
            this.entity = entity;
            this.holder = holder;
            this.position = position;
            this.entityDao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long total) {
            // 下载的时候需要进度
            if (current <= 0) {
                return;
            }
            this.downloadedSize = total;

            entity.setPercent(current);
            entity.setTotal(total);

            // 获取数据库中已缓存的对象
            if (cachedEntity == null) {
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }

            // With no stored record the in-memory entity is updated but neither the database nor
            // the row is.
            if (cachedEntity == null) {
                return;
            }

            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            entityDao.update(cachedEntity);

            if (position == holder.getAdapterPosition()) {
                ((ProgressBar) holder.getView(R.id.pb_progress)).setProgress((int) (current * 100 / total));
                holder.setText(R.id.state_text, "下载中");
                holder.setImageResource(R.id.state_image, R.drawable.icon_download_pause);
                // Formats with the adapter's context field, not the weak reference.
                holder.setText(R.id.current_size, Formatter.formatFileSize(context, current));
                holder.setText(R.id.zong_size, "/" + Formatter.formatFileSize(context, total));
            }
        }

        @Override
        public void onDownloadSuccess(int bitrate) {
            // If no progress callback ever arrived the size is 0; using 1 makes percent equal
            // total, so convert computes 1 * 100 / 1 = 100 and shows the row finished.
            if (downloadedSize == 0) {
                downloadedSize = 1;
            }

            entity.setPercent(downloadedSize);
            entity.setTotal(downloadedSize);

            if (cachedEntity == null) {
                cachedEntity = entityDao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }

            if (cachedEntity == null) {
                return;
            }

            cachedEntity.setPercent(downloadedSize);
            cachedEntity.setTotal(downloadedSize);
            entityDao.update(cachedEntity);
            Toast.makeText(contextRef.get(), cachedEntity.getSectionName()+"下载成功", Toast.LENGTH_SHORT).show();

            if (position == holder.getAdapterPosition()) {
                holder.setText(R.id.state_text, "已完成");
            }
            // The finished row leaves this list, shown or not. The host receives the shortened list
            // together with the finished entity.
            if (entities.remove(entity)) {
                DownloadingAdapter.this.notifyDataSetChanged();
                if (downloadSuccessListener != null) {
                    downloadSuccessListener.onDownloadSuccess(entities, entity);
                }
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason error) {
            // The text comes from ErrorMessages by error type and file type, with the numeric
            // error code appended.
            String errorMsg = ErrorMessages.getMessage(error.getType(), entity.getFileType()) + "(error code "
                    + error.getType().getCode() + ")";
            // The weak reference may have been cleared, in which case no toast is shown.
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * onDownloadSuccess fires after a finished row is removed. onPauseStateChanged gets true after
     * a user pause and false when a download starts.
     */
    public interface OnDownloadSuccessListener {
        /**
         * entities is the adapter's own list after the finished entity was removed.
         */
        void onDownloadSuccess(List<CourseDownloadEntity> entities, CourseDownloadEntity entity);

        void onPauseStateChanged(boolean paused);
    }
}
