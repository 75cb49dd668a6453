/*
 * Declares the Retrofit endpoints the app calls. Each one is a form-encoded POST that returns an
 * RxJava Observable of ApiResult around a typed payload, and two streaming GETs handle file
 * downloads. Every POST carries one of the fixed header strings below, which Retrofit splits at
 * the colon into a header named domain with value main, user or shop. Callers pass a parameter
 * map, and because encoded is true, Retrofit sends keys and values without URL-encoding them
 * again. The range download takes a standard Range value such as bytes=1024- to resume after the
 * first 1024 bytes.
 */
package api;

import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.entity.CommentEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.ExpressEntity;
import com.lorvono.ydmerge.entity.LoginRegisterEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.entity.PayInfoEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import com.lorvono.ydmerge.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/*
 *  接口服务
 */
public interface ApiService {

    // 主域名
    String DOMAIN_MAIN = "domain:main";     // 主域名

    /**
     * Login, registration, profile, notice, feedback and comment calls use this tag, as do the
     * address calls except getDefaultAddress, which is tagged shop.
     */
    String DOMAIN_USER = "domain:user";     // 用户域名

    /**
     * Course, goods, order, payment, express, calendar, section-check, study and default-address
     * calls use this tag.
     */
    String DOMAIN_SHOP = "domain:shop";     // 商城/课程域名

    String DOMAIN_EXAM = "domain:exam";     // 考试域名


    /*
     *   注册登陆相关
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/login")
    Observable<ApiResult<LoginRegisterEntity>> login(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Register returns the same LoginRegisterEntity payload as login, so both replies have one
     * shape.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/register")
    Observable<ApiResult<LoginRegisterEntity>> register(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Retrofit rejects a FieldMap holding a null key or value, so every map passed to these
     * methods must be free of nulls.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/new/update/all")
    Observable<ApiResult<String>> updateAllUserData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * This is tagged main, not user like the login and password calls around it.
     */
    @Headers(DOMAIN_MAIN)
    @FormUrlEncoded
    @POST("/app/mobile/code")
    Observable<ApiResult<String>> sendMobileCode(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * The reply payload is only a String, with no updated user object.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/mobile/update/pwd")
    Observable<ApiResult<String>> updatePassword(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 求职方向
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/to/update/professionIds")
    Observable<ApiResult<ClassifyEntity>> updateProfessionIds(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 用户相关
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/avatar")
    Observable<ApiResult<List<String>>> updateAvatar(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * This posts to a different path from updateAllUserData, though both return a plain String
     * payload.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/update/info")
    Observable<ApiResult<String>> updateUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Lookups here are POSTs too, so their parameters travel in the form body, not the query
     * string.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/info")
    Observable<ApiResult<UserInfoEntity>> getUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * This is tagged main, like the start-image and version calls, and its payload is a raw
     * String.
     */
    @Headers(DOMAIN_MAIN)
    @FormUrlEncoded
    @POST("/app/down/data")
    Observable<ApiResult<String>> getDownData(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 地址相关
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/address/list")
    Observable<ApiResult<List<AddressEntity>>> listUserAddresses(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * The status change returns the affected AddressEntity, the same type as add, modify and
     * default.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/address/update/status")
    Observable<ApiResult<AddressEntity>> updateAddressStatus(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Adding posts to /app/user/address, while editing uses the separate /app/modify/user/address
     * path below.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/address")
    Observable<ApiResult<AddressEntity>> addUserAddress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * This takes the same form-map shape as addUserAddress and returns an AddressEntity.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/modify/user/address")
    Observable<ApiResult<AddressEntity>> modifyUserAddress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 默认收货地址 (signed with the shop fields by OrderPresenterImpl)
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/user/address/default")
    Observable<ApiResult<AddressEntity>> getDefaultAddress(@FieldMap(encoded = true) Map<String, Object> params);


    /**
     * 获取课程内容
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/course/info")
    Observable<ApiResult<CourseEntity>> getCourseInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取商品列表
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/get/goods/list")
    Observable<ApiResult<CourseEntity>> listGoods(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取用户订单
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/user/order")
    Observable<ApiResult<OrderEntity>> getOrders(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Creating a payment order returns an OrderEntity, the same type as getOrders; payment details
     * come separately from getOrderPayInfo.
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/create/pay/order")
    Observable<ApiResult<OrderEntity>> createPayOrder(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * The order update answers with a String payload only.
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/user/order/update")
    Observable<ApiResult<String>> updateOrder(@FieldMap(encoded = true) Map<String, Object> params);


    /**
     * Goods details come back as CourseEntity, the type shared by listGoods and getSubGoods.
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/get/goods/info")
    Observable<ApiResult<CourseEntity>> getGoodsInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取课程日历
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/course/calendar")
    Observable<ApiResult<Map<String, CourseEntity>>> getCourseCalendar(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * This is the only endpoint whose payload is UniteApplyEntity.
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/get/subject/goods/list")
    Observable<ApiResult<UniteApplyEntity>> getSubjectGoods(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取课程下载列表
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/course/down/list")
    Observable<ApiResult<List<CourseEntity>>> listDownloadedCourses(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Sub-goods also come back as a single CourseEntity, not a list.
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/get/sub/goods/list")
    Observable<ApiResult<CourseEntity>> getSubGoods(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Study completion replies with a String payload.
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/user/study/finish")
    Observable<ApiResult<String>> finishStudy(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 开屏广告，更新
     */
    @Headers(DOMAIN_MAIN)
    @FormUrlEncoded
    @POST("/app/website/startImage")
    Observable<ApiResult<PosterEntity>> getStartImage(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * The version check is tagged main and returns an AppVersionEntity.
     */
    @Headers(DOMAIN_MAIN)
    @FormUrlEncoded
    @POST("/app/website/app")
    Observable<ApiResult<AppVersionEntity>> getAppVersion(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * This returns the same PosterEntity type as getStartImage.
     */
    @Headers(DOMAIN_MAIN)
    @FormUrlEncoded
    @POST("/app/website/promptImage")
    Observable<ApiResult<PosterEntity>> getPromptImage(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 导航相关
     */
    @Headers(DOMAIN_MAIN)
    @FormUrlEncoded
    @POST("/app/navigate/list")
    Observable<ApiResult<ArrayList<ClassifyEntity>>> listNavigate(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取消息通知
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/user/notice")
    Observable<ApiResult<MessageEntity>> getUserNotice(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取消息条数
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/notice/num")
    Observable<ApiResult<MessageEntity>> getNoticeCount(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 发布意见反馈
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/feedback/add")
    Observable<ApiResult<String>> addFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 验证可否进入播放页
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/check/section")
    Observable<ApiResult<PlayVerifyEntity>> checkSection(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 评论相关
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/new/comment/list")
    Observable<ApiResult<CommentEntity>> listComments(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Adding a comment returns a CommentEntity, the same type as listComments.
     */
    @Headers(DOMAIN_USER)
    @FormUrlEncoded
    @POST("/app/new/comment/add")
    Observable<ApiResult<CommentEntity>> addComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取支付信息
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/order/pay/info")
    Observable<ApiResult<PayInfoEntity>> getOrderPayInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 订单物流地址
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/user/order/express")
    Observable<ApiResult<List<ExpressEntity>>> getOrderExpress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取今日是否有课程
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/course/today/have")
    Observable<ApiResult<Boolean>> hasCourseToday(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取今日课程
     */
    @Headers(DOMAIN_SHOP)
    @FormUrlEncoded
    @POST("/app/course/today")
    Observable<ApiResult<CourseEntity>> getCourseToday(@FieldMap(encoded = true) Map<String, Object> params);


    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 断点续传(支持动态添加标头 , fileUrl 可以是完整的 http 格式全路径 , 也可以是 filePath 格式的)
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadRange(@Header("Range") String range, @Url String fileUrl);
}
