/*
 * Each call builds a fresh Retrofit service through PolyvResponseExcutor.createApi and passes the
 * request to excute, so the callback runs on the main thread and gets the data only when the
 * reply's code is 200.
 */
package com.easefun.polyv.businesssdk.service;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Stand-in for the Polyv business SDK (not served): the login check of a channel and the playback
 * type of a vid, asked from the backend stand-in (POST polyv/login/check, GET polyv/playback/type).
 */
public class PolyvLoginManager {
    interface Api {
        @FormUrlEncoded
        @POST("polyv/login/check")
        Observable<PolyvResponseBean<PolyvChatDomain>> checkLoginToken(@Field("userId") String userId, @Field("appSecret") String appSecret,
                                                                       @Field("appId") String appId, @Field("channelId") String channelId,
                                                                       @Field("vid") String vid);

        @GET("polyv/playback/type")
        Observable<PolyvResponseBean<PolyvPlayBackVO>> getPlayBackType(@Query("vid") String vid);
    }

    public static Disposable checkLoginToken(String userId, String appSecret, String appId, String channelId, String vid,
                                             PolyvrResponseCallback<PolyvChatDomain> callback) {
        return PolyvResponseExcutor.excute(PolyvResponseExcutor.createApi(Api.class)
                .checkLoginToken(userId, appSecret, appId, channelId, vid), callback);
    }

    public static Disposable getPlayBackType(String vid, PolyvrResponseCallback<PolyvPlayBackVO> callback) {
        return PolyvResponseExcutor.excute(PolyvResponseExcutor.createApi(Api.class).getPlayBackType(vid), callback);
    }
}
