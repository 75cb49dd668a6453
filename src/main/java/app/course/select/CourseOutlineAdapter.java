/*
 * Backs an expandable course outline. Each group row shows a chapter with its finished and total
 * class hours, a progress bar and a last-studied tag. Its child sections render as one card joined
 * to the header. Each child row shows a type label, teacher with download state from downloadMap,
 * a time range, a comment button that forwards to CommentClickListener, and a study button whose
 * label follows study or live status. Since rows are recycled, every child bind first resets
 * colours, strokes and clickability to the normal look, then applies the greyed not-started look
 * only to live sections that have not begun.
 */
package app.course.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;
import java.util.Map;

public class CourseOutlineAdapter extends BaseExpandableListAdapter {

    public Context context;

    public List<CourseEntity> groups;
    /**
     * May stay null; comment clicks are then ignored.
     */
    public CommentClickListener listener;
    /**
     * Keyed by section id. A section counts as fully downloaded when its percent equals its total.
     */
    public Map<String, CourseDownloadEntity> downloadMap;

    public interface CommentClickListener {
        void onCommentClick(CourseEntity entity);
    }

    /**
     * Shared by group and child rows. Each layout fills only its own subset, such as progressBar
     * for groups and the buttons for children, and leaves the rest null.
     */
    public class OutlineViewHolder {
        public View topView;
        public LinearLayout linearLayout;
        public TextView nameView;
        public TextView lastStudyView;
        public TextView typeButton;
        public TextView teacherView;
        public TextView timeView;

        public TextView studyButton;//立即听课
        public TextView commentButton;//评价

        public TextView sectionNumberView;
        public ProgressBar progressBar;
        public ImageView arrowIcon;
        public View bottomView;
        public ImageView successImage;
    }

    public CourseOutlineAdapter(Context context, List<CourseEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setGroups(List<CourseEntity> groups) {
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OutlineViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new OutlineViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_outline_child, parent, false);
            viewHolder.linearLayout = convertView.findViewById(R.id.linearLayout);
            viewHolder.topView = convertView.findViewById(R.id.topView);
            viewHolder.bottomView = convertView.findViewById(R.id.bottomView);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            viewHolder.lastStudyView = convertView.findViewById(R.id.last_study_text);
            viewHolder.typeButton = convertView.findViewById(R.id.course_state);
            viewHolder.teacherView = convertView.findViewById(R.id.teacher);
            viewHolder.timeView = convertView.findViewById(R.id.time);
            viewHolder.successImage = convertView.findViewById(R.id.success_image);
            viewHolder.studyButton = convertView.findViewById(R.id.liji_study);
            viewHolder.commentButton = convertView.findViewById(R.id.liji_comment);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OutlineViewHolder) convertView.getTag();
        }

        // Only the first child shows the top spacer that separates it from the group header.
        if (childPosition == 0) {
            viewHolder.topView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topView.setVisibility(View.GONE);
        }

        // The last child drops its divider and takes a bottom-rounded background. Together with
        // the expanded header's top-rounded background, this closes the group into one card.
        if (childPosition == (getChildrenCount(groupPosition) - 1)) {
            viewHolder.bottomView.setVisibility(View.GONE);
            viewHolder.linearLayout.setBackgroundResource(R.drawable.rectangle_white_bottom_radius20_bg);
        } else {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
            viewHolder.linearLayout.setBackgroundColor(Color.WHITE);
        }

        final CourseEntity courseEntity = (CourseEntity) getChild(groupPosition, childPosition);

        viewHolder.nameView.setText(courseEntity.getName());
        viewHolder.nameView.setTextColor(Color.BLACK);

        if (courseEntity.isIsLastStudy()) {
            viewHolder.lastStudyView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lastStudyView.setVisibility(View.GONE);
        }

        // 状态
        GradientDrawable typeDrawable = new GradientDrawable();
        typeDrawable.setShape(GradientDrawable.RECTANGLE);
        typeDrawable.setCornerRadius(10);
        typeDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        typeDrawable.setColor(Color.WHITE);

        viewHolder.typeButton.setBackground(typeDrawable);
        viewHolder.typeButton.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        viewHolder.successImage.setVisibility(View.GONE);

        viewHolder.teacherView.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
        // Example: a teacher "Wang" with a download whose percent equals its total shows "Wang  |
        // 已下载"; an unfinished one shows 下载中; no entry shows the name alone.
        if (downloadMap != null && downloadMap.size() > 0 && downloadMap.containsKey(courseEntity.getId())) {
            CourseDownloadEntity entity = downloadMap.get(courseEntity.getId());

            if (entity.getPercent() == entity.getTotal()) {
                viewHolder.teacherView.setText(courseEntity.getTeacherName() + "  |   " + "已下载");
            } else {
                viewHolder.teacherView.setText(courseEntity.getTeacherName() + "  |   " + "下载中");
            }
        } else {
            viewHolder.teacherView.setText(courseEntity.getTeacherName());
        }

        int commentNum = courseEntity.getCommentNum();
        // A positive count is appended, such as "评价(3)"; zero or a negative count shows the bare
        // label.
        if (commentNum > 0) {
            viewHolder.commentButton.setText("评价(" + commentNum + ")");
        } else {
            viewHolder.commentButton.setText("评价");
        }

        viewHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
        viewHolder.timeView.setText(courseEntity.getStartTimeStr() + "-" + courseEntity.getEndTimeStr());

        // These layout backgrounds must be GradientDrawables, made this row's own before they change.
        // Stroke, fill and clickable are reset on every bind to undo the grey not-started look on
        // recycled rows.
        GradientDrawable evaluateDrawable = (GradientDrawable) viewHolder.commentButton.getBackground().mutate();
        evaluateDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_4a));
        evaluateDrawable.setColor(Color.WHITE);
        viewHolder.commentButton.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        viewHolder.commentButton.setClickable(true);

        // A new listener is set on every bind, so a recycled row reports the section it now shows
        // and not the one it showed before.
        viewHolder.commentButton.setOnClickListener((view)-> {
            if (listener != null) {
                listener.onCommentClick(courseEntity);
            }
        });

        // Reset to a main-colour stroke, white fill and the 立即听课 label. Later branches only change
        // what differs from this default.
        GradientDrawable studyDrawable = (GradientDrawable) viewHolder.studyButton.getBackground().mutate();
        studyDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        studyDrawable.setColor(Color.WHITE);
        viewHolder.studyButton.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        viewHolder.studyButton.setText("立即听课");

        // Type "2" is labelled recorded (录播) and gets its button text from the study status.
        if (TextUtils.equals(courseEntity.getType(), "2")) {
            viewHolder.typeButton.setText("录播");
            bindStudyStatus(viewHolder, courseEntity);
        } else if (TextUtils.equals(courseEntity.getType(), "3")) {
            viewHolder.typeButton.setText("直播");
            String status = courseEntity.getLiveStatus();
            // Status "start" greys the name, type label, time and comment button, and stops the
            // comment button taking clicks.
            if (TextUtils.equals(status, "start")) {
                // 课程未开始
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_a8));
                typeDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
                typeDrawable.setColor(Color.WHITE);
                viewHolder.typeButton.setBackground(typeDrawable);
                viewHolder.typeButton.setTextColor(ContextCompat.getColor(context, R.color.color_a8));
                viewHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.color_a8));
                evaluateDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
                evaluateDrawable.setColor(ContextCompat.getColor(context, R.color.color_ee));
                viewHolder.commentButton.setTextColor(ContextCompat.getColor(context, R.color.color_cc));
                viewHolder.commentButton.setClickable(false);

                // A not-yet-started live section reads 今日开课 when it airs today and 未开课 otherwise.
                if (courseEntity.isIsTodayLive()) {
                    viewHolder.studyButton.setText("今日开课");
                } else {
                    viewHolder.studyButton.setText("未开课");
                }
                viewHolder.studyButton.setTextColor(ContextCompat.getColor(context, R.color.color_a8));
                // Only the study button's stroke and text turn grey; its fill stays white and it
                // stays clickable.
                studyDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
            } else if (TextUtils.equals(status, "back")) {
                viewHolder.typeButton.setText("回放");
                bindStudyStatus(viewHolder, courseEntity);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both a null and an empty child list count as 0 children.
        List<CourseEntity> list = groups.get(groupPosition).getChildSections();

        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null groups list counts as no groups.
        if (groups != null && groups.size() > 0) {
            return groups.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OutlineViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new OutlineViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_outline_group, parent, false);
            viewHolder.topView = convertView.findViewById(R.id.view);
            viewHolder.linearLayout = convertView.findViewById(R.id.linearLayout);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            viewHolder.progressBar = convertView.findViewById(R.id.pb_progress);
            viewHolder.sectionNumberView = convertView.findViewById(R.id.section_number);
            viewHolder.lastStudyView = convertView.findViewById(R.id.last_study_text);
            viewHolder.arrowIcon = convertView.findViewById(R.id.imageView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OutlineViewHolder) convertView.getTag();
        }

        // The first group hides its top spacer so the list does not open with a gap.
        if (groupPosition == 0) {
            viewHolder.topView.setVisibility(View.GONE);
        } else {
            viewHolder.topView.setVisibility(View.VISIBLE);
        }

        CourseEntity courseEntity = (CourseEntity) getGroup(groupPosition);
        viewHolder.nameView.setText(courseEntity.getName());
        // Example: 3 finished of 10 class hours shows "3/10节", with the bar's max set to 10 and
        // its progress to 3.
        viewHolder.sectionNumberView.setText(courseEntity.getFinishHour() + "/" + courseEntity.getClassHour() + "节");
        viewHolder.progressBar.setMax(courseEntity.getClassHour());
        viewHolder.progressBar.setProgress(courseEntity.getFinishHour());
        if (courseEntity.isIsLastStudy()) {
            viewHolder.lastStudyView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lastStudyView.setVisibility(View.GONE);
        }

        // The background is set on every bind because a recycled header may come from a group in
        // the other state.
        if (isExpanded) {
            // 设置展开后的背景图片和箭头
            viewHolder.linearLayout.setBackgroundResource(R.drawable.rectangle_white_top_radius20_bg);
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_list_open);
        } else {
            // 设置收起后的背景图片和箭头
            viewHolder.linearLayout.setBackgroundResource(R.drawable.rectangle_white_radius20_bg);
            viewHolder.arrowIcon.setImageResource(R.drawable.ic_list_close);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Neither setter refreshes the list; rows pick up the new value on their next bind.
     */
    public void setOnClickCommentListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public void setDownloadMap(Map<String, CourseDownloadEntity> downloadMap) {
        this.downloadMap = downloadMap;
    }

    /**
     * Study status 0 and 2 both read 立即听课, and 2 also shows the finished image; 1 reads 继续听课. Any
     * other value keeps the label and hidden image already set during the bind.
     */
    private void bindStudyStatus(OutlineViewHolder viewHolder, CourseEntity entity) {
        switch (entity.getStudyStatus()) {
            case 0:
                //没学
                viewHolder.studyButton.setText("立即听课");
                break;
            case 1:
                viewHolder.studyButton.setText("继续听课");
                break;
            case 2:
                viewHolder.studyButton.setText("立即听课");
                viewHolder.successImage.setVisibility(View.VISIBLE);
                break;
        }
    }

}
