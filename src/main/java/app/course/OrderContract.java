/*
 * MVP contract for checkout: the presenter creates a payment order from caller parameters and
 * loads the user's default address, and the view shows each result.
 */
package app.course;

import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.OrderEntity;

import java.util.Map;

import base.BaseView;

public interface OrderContract {

	interface OrderView extends BaseView {
		void showOrder(OrderEntity order);
		void showAddress(AddressEntity address);
	}

	interface OrderPresenter {
		void createOrder(Map<String, Object> params);
		void loadAddress(String userId);
	}
}
