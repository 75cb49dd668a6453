package mvp;

import com.lorvono.ydmerge.entity.CourseEntity;

import base.BaseView;

/**
 * 首页: the course list of one tab.
 */
public interface HomeChildContract {

    interface HomeChildView extends BaseView {

        /**
         * entity.page.totalPageSize and entity.goodsList of the requested page.
         */
        void showCourses(CourseEntity entity);

        /**
         * A further page failed (the fragment marks the load-more footer failed).
         */
        void onLazyLoad();

        /**
         * Pull-to-refresh back on after a further page was requested.
         */
        void enableRefresh();
    }
}
