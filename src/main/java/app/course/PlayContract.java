/*
 * Pairs a playback view, which shows a course and a section's play check together with its course
 * id, with a presenter that loads the course and checks one section.
 */
package app.course;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import base.BaseView;

public interface PlayContract {

    interface PlayView extends BaseView {

        void showCourse(CourseEntity courseEntity);

        void showPlayVerify(PlayVerifyEntity playVerifyEntity, String courseId);

    }

    interface Presenter {
        void loadCourse(String userId);

        void verifyPlay(String userId, String courseId, String sectionId);

    }
}
