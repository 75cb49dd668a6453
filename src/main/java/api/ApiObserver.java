package api;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber of an ApiService call: a success reply goes to onSuccess, a failure reply or an error
 * to onFailure.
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
        if (e instanceof HttpException) {
            onFailure("服务器错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof IOException) {
            onFailure("网络连接失败，请检查网络");
        } else {
            onFailure("访问数据失败");
        }
    }
}
