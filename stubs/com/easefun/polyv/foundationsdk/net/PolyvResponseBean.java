package com.easefun.polyv.foundationsdk.net;

/** Stand-in for the Polyv foundation SDK (not served): a backend reply {"code":200,"message":"...","data":...}. */
public class PolyvResponseBean<T> {
    private int code;
    private String message;
    private T data;

    public PolyvResponseBean() {
    }

    public PolyvResponseBean(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
