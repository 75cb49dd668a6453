package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.login.RegisterJobsTest;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/** Test helper for the "my" screens: accounts and orders made on the backend stand-in as the app makes them, login through the login screen. */
public final class MyUsers {
    private static ApiService online;

    /** A server call as the screens make it, waited for; the reply must be a success. */
    public static <T> T call(Observable<ApiResult<T>> request) {
        ApiResult<T> result = request.toBlocking().single();
        assertTrue(result.getMessage(), result.isSuccess());
        return result.getEntity();
    }

    private static Map<String, Object> params(String userId, boolean shop) {
        Map<String, Object> p = shop ? ApiClient.signShopParams(new HashMap<>()) : ApiClient.signUserParams(new HashMap<>());
        if (userId != null) p.put("userId", userId);
        return p;
    }

    /** Registers a new user and completes its profile (新学员, 女, 北京大学, 计算机科学与技术, 大四); returns its mobile (password 123456). */
    public static String register() {
        String mobile = RegisterJobsTest.freshMobile();
        Map<String, Object> p = params(RegisterJobsTest.registerByApi(mobile, "123456"), false);
        p.put("avatar", "avatar/a2.png");
        p.put("nickname", "新学员");
        p.put("gender", "1");
        p.put("examSchoolId", "101");
        p.put("examMajorId", "1");
        p.put("userClass", "大四");
        p.put("professionIds", "11");
        call(ApiClient.getApiService().updateAllUserData(p));
        return mobile;
    }

    /** Logs in through LoginActivity, which stores the user as every screen reads it; returns the userId. */
    public static String login(String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.inputNumber.setText(mobile);
        login.passWordEdit.setText("123456");
        login.loginButton.performClick();
        Wait.until(login::isFinishing);
        return login.userId;
    }

    /** With the backend online, a new user (register) logged in (login); returns the userId. */
    public static String loggedIn() throws InterruptedException {
        Backend.get();
        offline(false);
        return login(register());
    }

    /** A delivery address, as the address screen saves it; returns its id. */
    public static String address(String userId) {
        Map<String, Object> p = params(userId, false);
        p.put("cityId", "110100");
        p.put("areaId", "110101");
        p.put("receiver", "张三");
        p.put("mobile", "13900001111");
        p.put("address", "长安街1号");
        p.put("isFirst", 1);
        return call(ApiClient.getApiService().addUserAddress(p)).getId();
    }

    /** An unpaid order of one goods, as ConfirmOrderActivity creates it (addressId for a book, else null); returns its requestId. */
    public static String order(String userId, String goodsId, String addressId) {
        Map<String, Object> p = params(userId, true);
        p.put("goodsIds", goodsId);
        p.put("sellType", 2);
        if (addressId != null) p.put("addressId", addressId);
        return call(ApiClient.getApiService().createPayOrder(p)).getRequestId();
    }

    /** The order's trxStatus in the server's order list. */
    public static String orderStatus(String userId, String requestId) {
        Map<String, Object> p = params(userId, true);
        p.put("page.currentPage", 1);
        for (OrderEntity o : call(ApiClient.getApiService().getOrders(p)).getTrxOrderList()) {
            if (o.getRequestId().equals(requestId)) return o.getTrxStatus();
        }
        return null;
    }

    /** While true the app's requests go to a closed port (a transport error, as with the network gone). */
    public static void offline(boolean off) {
        if (online == null) online = ApiClient.getApiService();
        ApiClient.apiService = !off ? online : new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /** Parameters signed as the screens sign them, with the userId. */
    public static Map<String, Object> user(String userId) {
        return params(userId, false);
    }

    /** A view of a laid-out list row, or null while the list is laid out again. */
    public static View row(RecyclerView list, int position, int id) {
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.getView(id);
    }

    public static String text(RecyclerView list, int position, int id) {
        View view = row(list, position, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
