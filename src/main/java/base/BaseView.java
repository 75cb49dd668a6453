package base;

/**
 * What every presenter may ask of its screen. BaseActivity, BaseFragment and BaseNewLazyFragment
 * implement all of it with the toast, LoadingDialog, StateView and refresh layout they hold.
 */
public interface BaseView {

    void showToast(String msg);

    void showMessage(String msg);

    void showLoading();

    void hideLoading();

    void showPageLoading();

    void hidePageLoading();

    void showContent();

    void showEmptyView();

    void hideEmptyView();

    void showFirstPageLoading();

    void showError();

    void showErrorView();

    void showPlayError();

    void hideRefresh();

    void hideLoadMore();

    void showLoadMoreError();
}
