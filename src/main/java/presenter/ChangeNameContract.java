package presenter;

import com.lorvono.ydmerge.entity.ClassifyEntity;

import base.BaseView;

/**
 * 修改昵称 / 修改备考意向: a profile field is saved through ChangeNamePresenter.saveProfile; the
 * study targets come from loadTargets.
 */
public interface ChangeNameContract {

    interface View extends BaseView {

        /**
         * entity.allList: every target (professionId, professionName); entity.userList: the user's.
         */
        void showTargets(ClassifyEntity entity);

        /**
         * The saved value, after saveProfile succeeded.
         */
        void onIntentSaved(String value);
    }
}
