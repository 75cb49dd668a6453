package listener;

import com.lorvono.ydmerge.course.adapter.UniteApplyChildAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;

/**
 * UniteApplyAdapter's callbacks: each bound subject's child adapter, and each goods whose
 * selection changed.
 */
public interface OnChildItemClickListener {

    void onBindChildAdapter(String subjectId, UniteApplyChildAdapter adapter);

    void onChildItemChanged(CourseEntity entity);
}
