/*
 * The view contract for the home screen's subject tabs, which HomePresenter.loadClassifies fills.
 */
package mvp;

import com.lorvono.ydmerge.entity.ClassifyEntity;

import java.util.ArrayList;

import base.BaseView;

/**
 * 首页: the subject tabs.
 */
public interface HomeContract {

    interface HomeView extends BaseView {

        void showClassifies(ArrayList<ClassifyEntity> classifies);
    }
}
