package mvp;

import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PosterEntity;

import base.BaseView;

/**
 * 主页: prompt poster, today's-course button, unread counts and the version check.
 */
public interface MainContract {

    interface View extends BaseView {

        void showPoster(PosterEntity poster);

        void handleMessageCount(MessageEntity data);

        void handleAppVersion(AppVersionEntity appVersion);

        void showTodayCourseButton(boolean hasCourse);
    }
}
