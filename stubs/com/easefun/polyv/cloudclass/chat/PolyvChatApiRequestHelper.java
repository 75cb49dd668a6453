package com.easefun.polyv.cloudclass.chat;

import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Stand-in for the Polyv cloud-class SDK (not served): a channel's class detail from the backend stand-in (GET polyv/live/classDetail). */
public class PolyvChatApiRequestHelper {
    private static final PolyvChatApiRequestHelper INSTANCE = new PolyvChatApiRequestHelper();

    interface Api {
        @GET("polyv/live/classDetail")
        Observable<PolyvLiveClassDetailVO> requestLiveClassDetail(@Query("channelId") String channelId);
    }

    public static PolyvChatApiRequestHelper getInstance() {
        return INSTANCE;
    }

    public Observable<PolyvLiveClassDetailVO> requestLiveClassDetailApi(String channelId) {
        return PolyvResponseExcutor.createApi(Api.class).requestLiveClassDetail(channelId);
    }
}
