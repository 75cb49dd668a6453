/*
 * Pairs a course view, which renders a CourseEntity, with a presenter that loads one from a
 * request map.
 */
package app.course;

import com.lorvono.ydmerge.entity.CourseEntity;
import java.util.Map;
import base.BaseView;

public interface CourseContract {

    interface CourseView extends BaseView {
        void showCourse(CourseEntity courseEntity);
    }

    interface Presenter {
        void loadCourse(Map<String, Object> map);
    }


}
