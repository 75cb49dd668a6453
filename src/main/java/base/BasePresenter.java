package base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the screen between attachView and detachView and the requests started for it, so that
 * detachView ends them all.
 */
public class BasePresenter<V extends BaseView> {
    public V view;
    public CompositeSubscription subscriptions;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
