/*
 * Declares the server endpoints as a Retrofit interface and exposes each one as a static wrapper.
 * The callback wrappers build a fresh service proxy from HttpManager on every call and pass its
 * Observable to request. request runs the call on the io scheduler and delivers the result or
 * error to the ResponseCallback on the Android main thread. The three home-page methods instead
 * return Observables from ContentApi and AlgoProductApi with no schedulers applied. Most responses
 * come wrapped in BaseBean, but the explanation and advert lists come back as bare lists.
 */
package com.cytedor.qzhitou.net;

import com.cytedor.qzhitou.database.bean.AnnouncementBean;
import com.cytedor.qzhitou.database.bean.ExplanationBean;
import com.cytedor.qzhitou.entity.bean.AdvertBean;
import com.cytedor.qzhitou.entity.bean.AlgoModelBean;
import com.cytedor.qzhitou.entity.bean.AssetsAccountBean;
import com.cytedor.qzhitou.entity.bean.BannerBean;
import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.cytedor.qzhitou.entity.bean.BlogBean;
import com.cytedor.qzhitou.entity.bean.BuyCheckBean;
import com.cytedor.qzhitou.entity.bean.CashBean;
import com.cytedor.qzhitou.entity.bean.CheckUserBean;
import com.cytedor.qzhitou.entity.bean.HomeBean;
import com.cytedor.qzhitou.entity.bean.LoginBean;
import com.cytedor.qzhitou.entity.bean.NewsListBean;
import com.cytedor.qzhitou.entity.bean.NewsMainBean;
import com.cytedor.qzhitou.entity.bean.OssServiceBean;
import com.cytedor.qzhitou.entity.bean.PortfolioCommentBean;
import com.cytedor.qzhitou.entity.bean.PortfolioQuestionBean;
import com.cytedor.qzhitou.entity.bean.PreferenceMappingBean;
import com.cytedor.qzhitou.entity.bean.RegisterBean;
import com.cytedor.qzhitou.entity.bean.ResetPwdBean;
import com.cytedor.qzhitou.entity.bean.UserInfoBean;
import com.cytedor.qzhitou.entity.bean.UserPortfolioInfoBean;
import com.cytedor.qzhitou.entity.params.CheckUserParams;
import com.cytedor.qzhitou.entity.params.FeedbackParams;
import com.cytedor.qzhitou.entity.params.InviteCodeParams;
import com.cytedor.qzhitou.entity.params.LoginParams;
import com.cytedor.qzhitou.entity.params.MessageChangeStateParams;
import com.cytedor.qzhitou.entity.params.MessageListParams;
import com.cytedor.qzhitou.entity.params.RegerPwdParams;
import com.cytedor.qzhitou.entity.params.RegisterParams;
import com.cytedor.qzhitou.entity.params.SmsCodeCheckParams;
import com.cytedor.qzhitou.entity.params.SmsCodeParams;
import com.cytedor.qzhitou.entity.params.changPwdParams;
import com.cytedor.qzhitou.net.api.AlgoProductApi;
import com.cytedor.qzhitou.net.api.ContentApi;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 所有接口请求：回调式的静态方法（结果在主线程回调），首页用的三个返回 Observable
 */
public class NetApi {

    /**
     * 服务器接口
     */
    interface ApiService {
        /**
         * Authenticated user endpoints take the login token as a query parameter, not a header.
         */
        @GET("/aqm/api/v2/user/info")
        Observable<BaseBean<UserInfoBean>> getUserInfo(@Query("token") String token);

        /**
         * The Gson converter turns the map into the JSON body, with keys sent exactly as given.
         */
        @POST("/aqm/api/v2/user/preference")
        Observable<BaseBean<UserInfoBean>> updatePreference(@Query("token") String token, @Body Map<String, Object> params);

        /**
         * The payload is typed Object, so Gson yields generic maps and lists that callers must
         * inspect themselves.
         */
        @GET("/aqm/api/v2/user/status")
        Observable<BaseBean<Object>> fetchStatus(@Query("token") String token);

        @GET("/aqm/api/v2/portfolio/list")
        Observable<BaseBean<List<UserPortfolioInfoBean>>> getUserPortfolioInfo(@Query("token") String token);

        /**
         * Lives under /api rather than /aqm/api/v2 and returns a bare list with no BaseBean
         * envelope, so there is no status field to check.
         */
        @GET("/api/explanation_list")
        Observable<List<ExplanationBean>> fetchExplanations();

        @GET("/aqm/api/v2/announcement/list")
        Observable<BaseBean<List<AnnouncementBean>>> fetchAnnouncements(@Query("type") int type);

        @GET("/aqm/api/v2/cash/list")
        Observable<BaseBean<List<CashBean>>> getCashList();

        /**
         * Also a bare list under /api. Here type is a string, while announcements take an int
         * type.
         */
        @GET("/api/advert_list")
        Observable<List<AdvertBean>> getAdverts(@Query("type") String type);

        @GET("/aqm/api/v2/assets/account")
        Observable<BaseBean<AssetsAccountBean>> getAssetsAccount(@Query("account_number") String accountNumber);

        /**
         * Sends no token and no body, and the response is a raw BaseBean with no typed data.
         */
        @POST("/aqm/api/v2/sso/logout")
        Observable<BaseBean> logout();

        /**
         * Multipart upload of a single part built by createFilePart. With a raw BaseBean, any
         * returned data is untyped.
         */
        @Multipart
        @POST("/aqm/api/v2/file/upload")
        Observable<BaseBean> uploadFile(@Part MultipartBody.Part file);

        @POST("/aqm/api/v2/user/change_password")
        Observable<BaseBean<ResetPwdBean>> changePassword(@Body changPwdParams params);

        @GET("/aqm/api/v2/oss/service")
        Observable<BaseBean<OssServiceBean>> getOssService(@Query("token") String token, @Query("scope") String scope);

        @POST("/aqm/api/v2/feedback")
        Observable<BaseBean<FeedbackParams>> submitFeedback(@Query("token") String token, @Body FeedbackParams params);

        @POST("/aqm/api/v2/sso/check_user")
        Observable<BaseBean<CheckUserBean>> checkUser(@Body CheckUserParams params);

        @POST("/aqm/api/v2/sms/send")
        Observable<BaseBean> sendSmsCode(@Body SmsCodeParams params);

        @POST("/aqm/api/v2/sso/login")
        Observable<BaseBean<LoginBean>> login(@Body LoginParams params);

        @POST("/aqm/api/v2/sms/check")
        Observable<BaseBean> checkSmsCode(@Body SmsCodeCheckParams params);

        @POST("/aqm/api/v2/sso/register")
        Observable<BaseBean<RegisterBean>> register(@Body RegisterParams params);

        /**
         * The user id fills the {uid} path segment, which Retrofit URL-encodes by default.
         */
        @POST("/aqm/api/v2/user/{uid}/invite_code")
        Observable<BaseBean> submitInviteCode(@Path("uid") String userId, @Body InviteCodeParams params);

        @POST("/aqm/api/v2/user/{uid}/reset_password")
        Observable<BaseBean<ResetPwdBean>> resetPassword(@Path("uid") String userId, @Body RegerPwdParams params);

        /**
         * Every map entry becomes a query parameter, and Retrofit rejects a null key or value.
         */
        @GET("/aqm/api/v2/algo_model")
        Observable<BaseBean<AlgoModelBean>> getAlgoModel(@QueryMap Map<String, Object> params);

        @GET("/aqm/api/v2/algo_model/preference_mapping")
        Observable<BaseBean<PreferenceMappingBean>> getPreferenceMapping(@Query("algo_type") int algoType, @Query("version") int version);

        /**
         * The path id comes first, then the token and the extra query entries. The static wrapper
         * takes the token first and reorders them.
         */
        @GET("/aqm/api/v2/portfolio/{portfolio_id}/rebalance")
        Observable<BaseBean<String>> checkRebalance(@Path("portfolio_id") long portfolioId, @Query("token") String token, @QueryMap Map<String, Object> params);

        @GET("/aqm/api/v2/portfolio/buy_check")
        Observable<BaseBean<BuyCheckBean>> checkBuy(@Query("token") String token, @Query("algo_model_id") String algoModelId);

        @GET("/aqm/api/v2/portfolio/comments")
        Observable<BaseBean<List<PortfolioCommentBean>>> getPortfolioComments(@Query("pid") int pid);

        @GET("/aqm/api/v2/portfolio/questions")
        Observable<BaseBean<List<PortfolioQuestionBean>>> getPortfolioQuestions(@Query("key") String key);

        /**
         * Unlike the token-based user calls, the message calls identify the user by uid.
         */
        @GET("/aqm/api/v2/message/summary")
        Observable<BaseBean<NewsMainBean>> fetchNewsMain(@Query("uid") String uid);

        /**
         * The response data is typed as LoginBean, the same type login returns.
         */
        @POST("/aqm/api/v2/message/read")
        Observable<BaseBean<LoginBean>> changeMessageState(@Body MessageChangeStateParams params);

        @POST("/aqm/api/v2/message/list")
        Observable<BaseBean<NewsListBean>> getMessageList(@Body MessageListParams params);
    }

    /**
     * Builds a new proxy on each call, so an environment switch in HttpManager applies to the next
     * request. HttpManager rebuilds Retrofit only when the base URL has changed.
     */
    private static ApiService service() {
        return HttpManager.getInstance().create(ApiService.class);
    }

    // 在 io 线程请求，主线程回调
    private static <T> void request(Observable<T> observable, ResponseCallback<T> callback) {
        // subscribeOn moves the network call off the caller's thread, and observeOn hands every
        // callback to the main thread so it can touch views. request returns nothing to the
        // caller.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    // ---------------- 首页 ----------------

    public static Observable<List<BannerBean>> getBanners(String listName) {
        // Returned without schedulers, so the subscriber decides the threads. toObservable adapts
        // the reactive type that ContentApi declares.
        return HttpManager.getInstance().create(ContentApi.class).getBannerList(listName).toObservable();
    }

    public static Observable<List<BlogBean>> getBlogs() {
        return HttpManager.getInstance().create(ContentApi.class).getBlogList().toObservable();
    }

    /**
     * The home product list comes from AlgoProductApi and is still wrapped in BaseBean.
     */
    public static Observable<BaseBean<List<HomeBean>>> getHomeList() {
        return HttpManager.getInstance().create(AlgoProductApi.class).getAlgoProductList().toObservable();
    }

    /**
     * A plain GET with no token.
     */
    public static void getCashList(ResponseCallback<BaseBean<List<CashBean>>> callback) {
        request(service().getCashList(), callback);
    }

    public static void getAdverts(String type, ResponseCallback<List<AdvertBean>> callback) {
        request(service().getAdverts(type), callback);
    }

    public static void fetchExplanations(ResponseCallback<List<ExplanationBean>> callback) {
        request(service().fetchExplanations(), callback);
    }

    public static void fetchAnnouncements(int type, ResponseCallback<BaseBean<List<AnnouncementBean>>> callback) {
        request(service().fetchAnnouncements(type), callback);
    }

    // ---------------- 账户 ----------------

    public static void checkUser(CheckUserParams params, ResponseCallback<BaseBean<CheckUserBean>> callback) {
        // None of the account calls passes a token. changePassword identifies the user through the
        // uid in its body instead.
        request(service().checkUser(params), callback);
    }

    /**
     * A raw BaseBean, so success carries no typed payload.
     */
    public static void sendSmsCode(SmsCodeParams params, ResponseCallback<BaseBean> callback) {
        request(service().sendSmsCode(params), callback);
    }

    public static void checkSmsCode(SmsCodeCheckParams params, ResponseCallback<BaseBean> callback) {
        request(service().checkSmsCode(params), callback);
    }

    public static void login(LoginParams params, ResponseCallback<BaseBean<LoginBean>> callback) {
        // One endpoint serves password, sms and fingerprint login; the mode follows from which
        // LoginParams fields are set.
        request(service().login(params), callback);
    }

    /**
     * 退出登录
     */
    public static void logout(ResponseCallback<BaseBean> callback) {
        request(service().logout(), callback);
    }

    public static void register(RegisterParams params, ResponseCallback<BaseBean<RegisterBean>> callback) {
        request(service().register(params), callback);
    }

    public static void submitInviteCode(String userId, InviteCodeParams params, ResponseCallback<BaseBean> callback) {
        // userId goes into the URL path and the code into the JSON body.
        request(service().submitInviteCode(userId, params), callback);
    }

    public static void resetPassword(String userId, RegerPwdParams params, ResponseCallback<BaseBean<ResetPwdBean>> callback) {
        // Same split as submitInviteCode: userId in the path, the recovery data in the body.
        request(service().resetPassword(userId, params), callback);
    }

    public static void changePassword(changPwdParams params, ResponseCallback<BaseBean<ResetPwdBean>> callback) {
        request(service().changePassword(params), callback);
    }

    // ---------------- 用户 ----------------

    public static void getUserInfo(String token, ResponseCallback<BaseBean<UserInfoBean>> callback) {
        request(service().getUserInfo(token), callback);
    }

    /**
     * 更新投资偏好（invest_prefer、invest_period），返回更新后的用户资料
     */
    public static void updatePreference(String token, Map<String, Object> params, ResponseCallback<BaseBean<UserInfoBean>> callback) {
        request(service().updatePreference(token, params), callback);
    }

    public static void fetchStatus(String token, ResponseCallback<BaseBean<Object>> callback) {
        request(service().fetchStatus(token), callback);
    }

    public static void getUserPortfolioInfo(String token, ResponseCallback<BaseBean<List<UserPortfolioInfoBean>>> callback) {
        request(service().getUserPortfolioInfo(token), callback);
    }

    public static void getAssetsAccount(String accountNumber, ResponseCallback<BaseBean<AssetsAccountBean>> callback) {
        // The account number goes straight into the account_number query parameter.
        request(service().getAssetsAccount(accountNumber), callback);
    }

    public static void getOssService(String token, String scope, ResponseCallback<BaseBean<OssServiceBean>> callback) {
        // scope is passed through as a query parameter. The returned OssServiceBean holds the
        // upload target and temporary credentials.
        request(service().getOssService(token, scope), callback);
    }

    public static void submitFeedback(String token, FeedbackParams params, ResponseCallback<BaseBean<FeedbackParams>> callback) {
        request(service().submitFeedback(token, params), callback);
    }

    /**
     * name is the form field, and the file name sent is the last path segment, so
     * "/sdcard/pic/a.jpg" uploads as a.jpg under that field. The type is always
     * application/octet-stream. The file is read only when the request body is written, so a
     * missing file shows up as an upload error, not here.
     */
    public static MultipartBody.Part createFilePart(String name, String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }

    /**
     * Pass a part from createFilePart; the endpoint takes exactly one part.
     */
    public static void uploadFile(MultipartBody.Part file, ResponseCallback<BaseBean> callback) {
        request(service().uploadFile(file), callback);
    }

    // ---------------- 组合 ----------------

    public static void getAlgoModel(Map<String, Object> params, ResponseCallback<BaseBean<AlgoModelBean>> callback) {
        request(service().getAlgoModel(params), callback);
    }

    public static void getPreferenceMapping(int algoType, int version, ResponseCallback<BaseBean<PreferenceMappingBean>> callback) {
        // algoType and version select which mapping tables come back in PreferenceMappingBean.
        request(service().getPreferenceMapping(algoType, version), callback);
    }

    /**
     * 调仓检查：按新的风险与偏好返回目标模型 id，无需调仓时为空
     */
    public static void checkRebalance(String token, long portfolioId, Map<String, Object> params, ResponseCallback<BaseBean<String>> callback) {
        // The service method takes portfolioId before token, so the arguments are reordered here.
        // Passing them in the wrong order would not compile, because portfolioId is a long.
        request(service().checkRebalance(portfolioId, token, params), callback);
    }

    public static void checkBuy(String token, String algoModelId, ResponseCallback<BaseBean<BuyCheckBean>> callback) {
        // algoModelId is sent as the algo_model_id query parameter, together with the token.
        request(service().checkBuy(token, algoModelId), callback);
    }

    public static void getPortfolioComments(int pid, ResponseCallback<BaseBean<List<PortfolioCommentBean>>> callback) {
        request(service().getPortfolioComments(pid), callback);
    }

    public static void getPortfolioQuestions(String key, ResponseCallback<BaseBean<List<PortfolioQuestionBean>>> callback) {
        // key selects the question set and is sent as the key query parameter.
        request(service().getPortfolioQuestions(key), callback);
    }

    // ---------------- 消息 ----------------

    public static void fetchNewsMain(String uid, ResponseCallback<BaseBean<NewsMainBean>> callback) {
        // Fetches the message summary for the uid, which is passed as a query parameter.
        request(service().fetchNewsMain(uid), callback);
    }

    public static void changeMessageState(MessageChangeStateParams params, ResponseCallback<BaseBean<LoginBean>> callback) {
        request(service().changeMessageState(params), callback);
    }

    public static void getMessageList(MessageListParams params, ResponseCallback<BaseBean<NewsListBean>> callback) {
        // Paging comes from the offset and limit in MessageListParams, which are sent in the JSON
        // body.
        request(service().getMessageList(params), callback);
    }
}
