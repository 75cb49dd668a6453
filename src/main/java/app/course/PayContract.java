/*
 * Pairs a payment view, which renders a PayInfoEntity, with a presenter that fetches it by request
 * id.
 */
package app.course;

import com.lorvono.ydmerge.entity.PayInfoEntity;
import base.BaseView;

public interface PayContract {

    interface PayView extends BaseView {
        void showPayInfo(PayInfoEntity payInfoEntity);
    }

    interface Presenter {
        void loadPayInfo(String requestId);
    }
}
