package com.easefun.polyv.foundationsdk.net;

/** Stand-in for the Polyv foundation SDK (not served): a request's result, on the main thread. */
public abstract class PolyvrResponseCallback<T> {
    public abstract void onSuccess(T data);

    /** The backend answered with a code other than 200. */
    public void onFailure(PolyvResponseBean<T> responseBean) {
    }

    /** No answer, or an HTTP error status (retrofit2.adapter.rxjava2.HttpException). */
    public void onError(Throwable e) {
    }
}
