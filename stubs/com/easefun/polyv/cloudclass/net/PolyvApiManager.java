package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Stand-in for the Polyv cloud-class SDK (not served): a channel's live status from the backend stand-in (GET polyv/live/status). */
public class PolyvApiManager {
    public interface PolyvLiveStatusApi {
        @GET("polyv/live/status")
        Observable<PolyvLiveStatusVO> geLiveStatusJson(@Query("channelId") String channelId);
    }

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return PolyvResponseExcutor.createApi(PolyvLiveStatusApi.class);
    }
}
