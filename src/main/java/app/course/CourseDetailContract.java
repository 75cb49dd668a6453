/*
 * MVP contract for a course detail screen: the presenter loads the course and checks whether a
 * section may be played, and the view receives the course, or the check result together with the
 * path passed in.
 */
package app.course;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import java.util.Map;

import base.BaseView;

public interface CourseDetailContract {

	interface CourseDetailView extends BaseView {
		void showCourse(CourseEntity entity);
		void showPlayVerify(PlayVerifyEntity entity, String path);
	}

	interface CourseDetailPresenter {
		void loadCourse(Map<String, Object> params);
		void verifyPlay(String userId, String path, String sectionId);
	}
}
