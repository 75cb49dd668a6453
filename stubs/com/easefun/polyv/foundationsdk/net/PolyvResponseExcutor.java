package com.easefun.polyv.foundationsdk.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the Polyv foundation SDK (not served): runs the backend requests (Retrofit on the
 * server of system property ydmerge.server) on the io scheduler and answers on the main thread.
 */
public class PolyvResponseExcutor {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN = Schedulers.from(MAIN_HANDLER::post);

    /** A Retrofit service on the backend stand-in. */
    public static <A> A createApi(Class<A> api) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("ydmerge.server", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }

    /** The whole reply goes to onSuccess when its code is 200, else to onFailure. */
    public static <T extends PolyvResponseBean<?>> Disposable excuteUndefinData(Observable<T> observable, PolyvrResponseCallback<T> callback) {
        return observable.subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(body -> {
            if (body.getCode() == 200) {
                callback.onSuccess(body);
            } else {
                callback.onFailure(new PolyvResponseBean<>(body.getCode(), body.getMessage(), body));
            }
        }, callback::onError);
    }

    /** The reply's data goes to onSuccess when its code is 200, else the reply to onFailure. */
    public static <T> Disposable excute(Observable<PolyvResponseBean<T>> observable, PolyvrResponseCallback<T> callback) {
        return observable.subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(body -> {
            if (body.getCode() == 200) {
                callback.onSuccess(body.getData());
            } else {
                callback.onFailure(body);
            }
        }, callback::onError);
    }
}
