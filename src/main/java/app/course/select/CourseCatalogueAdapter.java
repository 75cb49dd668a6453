/*
 * Backs a two-level expandable list. Each CourseEntity in groups is a group, and its
 * getChildSections list holds that group's child rows. Group rows show the name and an arrow that
 * follows the expanded state. Child rows show name, teacher and time range, plus either a 试听 tag
 * with an icon for recommended items or a hidden two-digit sequence number. Ids are plain
 * positions and hasStableIds is false.
 */
package app.course.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

public class CourseCatalogueAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Group list as passed in, held by reference; setGroups swaps it without notifying the list.
     */
    public List<CourseEntity> groups;

    /**
     * One holder type serves both row layouts. Group rows fill only nameView and iconView, so
     * numberView and teacherView stay null there.
     */
    public class CatalogueViewHolder {
        public TextView numberView;
        public TextView nameView;
        public TextView teacherView;
        public ImageView iconView;
    }

    public CourseCatalogueAdapter(Context context, List<CourseEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setGroups(List<CourseEntity> groups) {
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's child list is non-null. getChildrenCount reports 0 for a null list,
        // so the list has no child position to ask for in that case.
        return groups.get(groupPosition).getChildSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CatalogueViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CatalogueViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_catalogue_child, parent, false);
            viewHolder.numberView = convertView.findViewById(R.id.number);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            viewHolder.iconView = convertView.findViewById(R.id.imageView);
            viewHolder.teacherView = convertView.findViewById(R.id.content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CatalogueViewHolder) convertView.getTag();
        }

        CourseEntity courseEntity = (CourseEntity) getChild(groupPosition, childPosition);
        viewHolder.nameView.setText(courseEntity.getName());
        // Formats as teacher name, two spaces, then start-end, for example "Li  09:00-10:00".
        viewHolder.teacherView.setText(courseEntity.getTeacherName()+"  "+ courseEntity.getStartTimeStr() + "-" + courseEntity.getEndTimeStr());

        // A recommended row shows the 试听 tag and icon; every other branch hides both, which also
        // clears them on recycled rows.
        if (courseEntity.getIsRecommend() == 1) {
            viewHolder.numberView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.numberView.setText("试听");
        } else {
            viewHolder.numberView.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.GONE);
            // Zero-pads to two digits from the 1-based position: position 0 gives "01", 8 gives
            // "09", 9 gives "10".
            if (childPosition < 9) {
                viewHolder.numberView.setText("0" + (childPosition + 1));
            } else {
                viewHolder.numberView.setText("" + (childPosition + 1));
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
        // A null groups list counts as no groups, so the list shows nothing rather than failing.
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
        CatalogueViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CatalogueViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_catalogue_group, parent, false);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            viewHolder.iconView = convertView.findViewById(R.id.imageView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CatalogueViewHolder) convertView.getTag();
        }

        CourseEntity courseEntity = (CourseEntity) getGroup(groupPosition);
        viewHolder.nameView.setText(courseEntity.getName());
        // The arrow image is set on every bind so a recycled header matches its own expanded
        // state.
        if (isExpanded) {
            viewHolder.iconView.setImageResource(R.drawable.ic_list_open);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.ic_list_close);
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
}
