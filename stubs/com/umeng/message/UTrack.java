// Stand-in for Umeng push (not served): holds the alias callback type of PushAgent.setAlias/deleteAlias.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
