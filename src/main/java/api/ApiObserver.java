package api;

import rx.Subscriber;

/**
 * Subscriber of an ApiService call: a success reply goes to onSuccess, a failure reply to
 * onFailure. A transport error is left to the caller's onError (callers show their own text for
 * it) and then ends the call through onCompleted, where callers hide their loading.
 */
public abstract class ApiObserver<T> extends Subscriber<ApiResult<T>> {

    public abstract void onSuccess(T entity, String message);

    public abstract void onFailure(String message);

    @Override
    public void onNext(ApiResult<T> result) {
        if (result == null) {
            onFailure("访问数据失败");
        } else if (result.isSuccess()) {
            onSuccess(result.getEntity(), result.getMessage());
        } else {
            onFailure(result.getMessage());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onCompleted();
    }
}
