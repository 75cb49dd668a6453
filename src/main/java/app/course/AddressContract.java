/*
 * MVP contract that pairs an address view, which receives the loaded list and a delete
 * confirmation, with a presenter that loads or deletes a user's addresses.
 */
package app.course;

import com.lorvono.ydmerge.entity.AddressEntity;

import java.util.List;

import base.BaseView;

public interface AddressContract {

	interface AddressView extends BaseView {
		void showAddresses(List<AddressEntity> addresses);
		void onDeleteSuccess();
	}

	interface AddressPresenter {
		void loadAddresses(String userId);
		void deleteAddress(String userId, String addrId);
	}
}
