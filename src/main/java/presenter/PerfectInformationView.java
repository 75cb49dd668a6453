package presenter;

import com.lorvono.ydmerge.entity.UserInfoEntity;

import java.util.List;

import base.BaseView;

/**
 * 完善信息 / 我的资料: both screens use PerfectInformationPresenter; each implements the callbacks
 * of its own requests (the defaults cover the other screen's).
 */
public interface PerfectInformationView {

    interface ViewCallback extends BaseView {

        void showUserInfo(UserInfoEntity userInfoEntity);

        void showAvatarDialog(List<String> headImages);

        /**
         * After saveUserInfo succeeded (完善信息).
         */
        default void submitInfo() {
        }

        /**
         * After updateUserInfo(userId, field, value) succeeded (我的资料).
         */
        default void onFieldUpdated(String field, String newValue) {
        }

        default void showMessage(String title, String msg) {
        }
    }
}
