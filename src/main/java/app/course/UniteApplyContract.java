/*
 * Pairs a view that shows a UniteApplyEntity with a presenter that submits an application from a
 * map the caller builds.
 */
package app.course;

import com.lorvono.ydmerge.entity.UniteApplyEntity;
import java.util.Map;
import base.BaseView;

public interface UniteApplyContract {

    interface UniteApplyView extends BaseView {

        void showUniteApply(UniteApplyEntity uniteApplyEntity);
    }

    interface Presenter {
        void submitUniteApply(Map<String, Object> map);
    }
}
