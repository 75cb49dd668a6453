package app.course;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import java.util.Map;

import base.BaseView;

/**
 * MVP contract for a course listing: courses arrive as a map from string keys to courses, and the
 * view also receives play-check results together with the path passed to verifyPlay.
 */
public interface CourseListContract {

	interface CourseListView extends BaseView {
		void showCourses(Map<String, CourseEntity> entitys);
		void showPlayVerify(PlayVerifyEntity entity, String path);
	}

	interface CourseListPresenter {
		void loadCourses(Map<String, Object> params);
		void verifyPlay(String userId, String path, String sectionId);
	}
}
