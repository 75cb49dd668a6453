/*
 * Pairs a verification view, which shows a course, a section's play check and a mail-sent notice,
 * with a presenter that loads the course, checks a section and sends a file path by mail.
 */
package app.course;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import java.util.Map;
import base.BaseView;

public interface PlayVerifyContract {

    interface PlayVerifyView extends BaseView {

        void showCourse(CourseEntity courseEntity);

        void showPlayVerify(PlayVerifyEntity playVerifyEntity, boolean showPlayError);

        void showMailSent();

    }

    interface  Presenter {
        void loadCourse(Map<String, Object> map, boolean showProgress);

        void verifyPlay(String userId, String sectionId, boolean showPlayError);

        void sendMail(String userId, String filePath);
    }
 }
