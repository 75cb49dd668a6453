/*
 * Feeds an expandable list in which each group row is a course with a tick box and each child row
 * is one of its sections, marked as picked, already downloaded or downloading. Group rows read
 * their tick and greyed state from two Boolean lists indexed like groups. Taps on a group's tick
 * area go to an OnSelectLayoutListener along with the flag held before the tap. Child rows check
 * downloadEntities by course id first, then selectedCourses. The adapter never changes these lists
 * itself: callers replace them through the setters and refresh the list so rows are bound again.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;
import java.util.Map;

/**
 * 课程缓存分栏适配器
 */
public class CourseSelectAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<CourseEntity> groups;
    /**
     * Matched with contains, so membership follows CourseEntity's equals.
     */
    public List<CourseEntity> selectedCourses;
    /**
     * Parallel to groups by index. getGroupView reads both with get(groupPosition) and no null
     * check, so they must be set, each with at least getGroupCount() entries, before any group row
     * is bound.
     */
    public List<Boolean> disabledGroups, selectedGroups;// 灰色标识
    /**
     * Keyed by course id; a section whose id is present is shown greyed with its download state,
     * whatever selectedCourses holds.
     */
    public Map<String, CourseDownloadEntity> downloadEntities;
    /**
     * Null until setOnClickSelectLayoutListener is called; until then taps on the tick area do
     * nothing.
     */
    public OnSelectLayoutListener clickListener;

    /**
     * Only context and groups are set here; the selection, disabled and download data stay null
     * until their setters run.
     */
    public CourseSelectAdapter(Context context, List<CourseEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Like the other setters, this only swaps the reference and calls no notifyDataSetChanged, so
     * the caller must refresh the list afterwards.
     */
    public void setGroups(List<CourseEntity> groups) {
        this.groups = groups;
    }

    public void setDisabledGroups(List<Boolean> disabledGroups) {
        this.disabledGroups = disabledGroups;
    }

    public void setSelectedGroups(List<Boolean> selectedGroups) {
        this.selectedGroups = selectedGroups;
    }

    public void setSelectedCourses(List<CourseEntity> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if either index is out of range or the group's section list is null.
        return groups.get(groupPosition).getChildSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, in line with hasStableIds() returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is built once per inflated row and kept in the view's tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_download_course_child, parent, false);
            // Child rows have no select layout; getSelectLayout stays null for them.
            viewHolder.setContentLayout(convertView.findViewById(R.id.linearLayout));
            viewHolder.setSelectImage(convertView.findViewById(R.id.select_image));
            viewHolder.setTopView(convertView.findViewById(R.id.topView));
            viewHolder.setBottomView(convertView.findViewById(R.id.bottomView));
            viewHolder.setNameText(convertView.findViewById(R.id.name));
            viewHolder.setStateText(convertView.findViewById(R.id.course_state));
            viewHolder.setTeacherText(convertView.findViewById(R.id.teacher));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The top spacer shows only above the first section. The last section drops its bottom
        // divider and takes a bottom-rounded background, closing the card that an expanded group
        // row opens with its top-rounded background. For 3 sections: section 0 shows the spacer,
        // sections 0 and 1 show dividers, section 2 is rounded. A single section shows the spacer
        // and the rounded bottom.
        if (childPosition ==0){
            viewHolder.getTopView().setVisibility(View.VISIBLE);
        }else{
            viewHolder.getTopView().setVisibility(View.GONE);
        }
        if (childPosition ==getChildrenCount(groupPosition)-1){
            viewHolder.getBottomView().setVisibility(View.GONE);
            viewHolder.getContentLayout().setBackgroundResource(R.drawable.rectangle_white_bottom_radius20_bg);
        }else{
            viewHolder.getBottomView().setVisibility(View.VISIBLE);
            viewHolder.getContentLayout().setBackgroundColor(Color.WHITE);
        }
        CourseEntity entity = (CourseEntity) getChild(groupPosition, childPosition);
        viewHolder.getNameText().setText(entity.getName());
        // Colours are reset on every bind because a recycled row may still carry the grey of a
        // downloaded course.
        viewHolder.getNameText().setTextColor(Color.BLACK);
        // A fresh outlined drawable per bind, so the grey restroke below cannot reach other rows.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setCornerRadius(10);
        myGrad.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        myGrad.setColor(Color.WHITE);
        viewHolder.getStateText().setBackground(myGrad);
        viewHolder.getStateText().setTextColor(ContextCompat.getColor(context, R.color.color_main));
        // Type "2" gives 录播 and type "3" gives 直播, replaced by 回放 when liveStatus is "back"; any
        // other type, null included, leaves the label empty.
        if (TextUtils.equals(entity.getType(), "2")) {
            viewHolder.getStateText().setText("录播");
        } else if (TextUtils.equals(entity.getType(), "3")) {
            viewHolder.getStateText().setText("直播");
            if (TextUtils.equals(entity.getLiveStatus(), "back")) {
                viewHolder.getStateText().setText("回放");
            }
        } else {
            viewHolder.getStateText().setText("");
        }
        viewHolder.getTeacherText().setText(entity.getTeacherName());
        viewHolder.getTeacherText().setTextColor(ContextCompat.getColor(context, R.color.color_9b));
        // 已下载课程ID
        if (downloadEntities != null && downloadEntities.size() > 0 && downloadEntities.containsKey(entity.getId())) {
            viewHolder.getSelectImage().setImageResource(R.drawable.rectangle_white_radius20_bg);
            viewHolder.getNameText().setTextColor(ContextCompat.getColor(context, R.color.color_a8));
            myGrad.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
            myGrad.setColor(Color.WHITE);
            viewHolder.getStateText().setBackground(myGrad);
            viewHolder.getStateText().setTextColor(ContextCompat.getColor(context, R.color.color_a8));
            viewHolder.getTeacherText().setTextColor(ContextCompat.getColor(context, R.color.color_a8));
            CourseDownloadEntity courseDownloadEntity = downloadEntities.get(entity.getId());
            // Finished only when percent equals total exactly, e.g. 100 of 100; 99 of 100 shows
            // 下载中.
            if (courseDownloadEntity.getPercent() == courseDownloadEntity.getTotal()) {
                viewHolder.getTeacherText().setText(entity.getTeacherName() + "  |   已下载");
            } else {
                viewHolder.getTeacherText().setText(entity.getTeacherName() + "  |   下载中");
            }
        } else if (selectedCourses != null && selectedCourses.size() > 0 && selectedCourses.contains(entity)) {
            viewHolder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_checked);
        } else {
            viewHolder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_unchecked);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty section list both give 0, so such a group expands to nothing.
        List<CourseEntity> list = groups.get(groupPosition).getChildSections();
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Null groups count as 0, so the list shows nothing before data arrives.
        return groups != null && groups.size() > 0 ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Group rows fill a different subset of holder fields; bottomView, stateText and
        // teacherText stay null here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_download_course_group, parent, false);
            // The click listener sits on select_layout.
            viewHolder.setTopView(convertView.findViewById(R.id.view));
            viewHolder.setSelectLayout(convertView.findViewById(R.id.select_layout));
            viewHolder.setSelectImage(convertView.findViewById(R.id.select_image));
            viewHolder.setContentLayout(convertView.findViewById(R.id.linearLayout));
            viewHolder.setNameText(convertView.findViewById(R.id.name));
            viewHolder.setArrowImage(convertView.findViewById(R.id.imageView));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CourseEntity entity = (CourseEntity) getGroup(groupPosition);
        viewHolder.getNameText().setText(entity.getName());
        viewHolder.getNameText().setTextColor(Color.BLACK);
        // Expanded groups round only their top corners so the section rows below continue the same
        // card; collapsed groups are rounded all round. The arrow icon follows the same state.
        if (isExpanded) {
            viewHolder.getContentLayout().setBackgroundResource(R.drawable.rectangle_white_top_radius20_bg);
            viewHolder.getArrowImage().setImageResource(R.drawable.ic_list_open);
        } else {
            viewHolder.getContentLayout().setBackgroundResource(R.drawable.rectangle_white_radius20_bg);
            viewHolder.getArrowImage().setImageResource(R.drawable.ic_list_close);
        }
        // Set on every bind, so it captures this row's position and entity rather than those of
        // the row the view was first built for. It passes the selected flag as stored before the
        // tap. Set before the clickable state below, which setting a listener would undo.
        viewHolder.getSelectLayout().setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onSelectChanged(groupPosition, entity, selectedGroups.get(groupPosition));
            }
        });
        // A disabled group keeps its listener but takes no clicks. It shows the blank box instead
        // of a tick and greys its name, and its selected flag is not shown.
        if (disabledGroups.get(groupPosition)) {
            viewHolder.getSelectLayout().setClickable(false);
            viewHolder.getSelectImage().setImageResource(R.drawable.rectangle_white_radius20_bg);
            viewHolder.getNameText().setTextColor(ContextCompat.getColor(context, R.color.color_a8));
        } else {
            viewHolder.getSelectLayout().setClickable(true);
            if (selectedGroups.get(groupPosition)) {
                viewHolder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_checked);
            } else {
                viewHolder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_unchecked);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they are not promised to stay with the same course when
        // groups change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every section row can receive child clicks from the list.
        return true;
    }

    /**
     * isSelect is the group's flag before the tap; the adapter does not flip it, so any new state
     * must be written back into selectedGroups by the listener's owner.
     */
    public interface OnSelectLayoutListener {
        void onSelectChanged(int groupPosition, CourseEntity entity, boolean isSelect);
    }

    public void setOnClickSelectLayoutListener(OnSelectLayoutListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDownloadEntities(Map<String, CourseDownloadEntity> downloadEntities) {
        this.downloadEntities = downloadEntities;
    }

    /**
     * One holder type serves both row layouts; each layout fills only the views it has, and the
     * rest stay null.
     */
    public class ViewHolder {

        public View topView;
        public LinearLayout selectLayout;
        public ImageView selectImage;
        public LinearLayout contentLayout;
        public TextView nameText;
        public ImageView arrowImage;
        public View bottomView;
        public TextView stateText;
        public TextView teacherText;

        public View getTopView() {
            return topView;
        }

        public LinearLayout getSelectLayout() {
            return selectLayout;
        }

        public ImageView getSelectImage() {
            return selectImage;
        }

        public LinearLayout getContentLayout() {
            return contentLayout;
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getArrowImage() {
            return arrowImage;
        }

        public View getBottomView() {
            return bottomView;
        }

        public TextView getStateText() {
            return stateText;
        }

        public TextView getTeacherText() {
            return teacherText;
        }

        public void setTopView(View topView){
            this.topView=topView;
        }

        public void setContentLayout(LinearLayout contentLayout) {
            this.contentLayout = contentLayout;
        }

        public void setSelectLayout(LinearLayout selectLayout) {
            this.selectLayout = selectLayout;
        }

        public void setSelectImage(ImageView selectImage) {
            this.selectImage = selectImage;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public void setArrowImage(ImageView arrowImage) {
            this.arrowImage = arrowImage;
        }

        public void setBottomView(View bottomView) {
            this.bottomView = bottomView;
        }

        public void setStateText(TextView stateText) {
            this.stateText = stateText;
        }

        public void setTeacherText(TextView teacherText) {
            this.teacherText = teacherText;
        }
    }
}
