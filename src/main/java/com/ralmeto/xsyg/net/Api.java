/*
 * Gathers the backend base URL, the web pages built on it, two sign keys and two Retrofit
 * services. XApi creates each service on its first request, and later calls reuse it. Callers
 * build and sign every field themselves. For uploads, filesToMultipartBodyParts turns the files
 * into parts first. stringToMultipartBodyParts then appends the common fields, and the list goes
 * to a @Multipart method.
 */
package com.ralmeto.xsyg.net;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralmeto.xsyg.mvp.model.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Backend address, sign keys, pages and services. Every app request posts request_time, data (the
 * URL-encoded Base64 JSON of the request map), sign, token and version to api/<method name>.
 */
public class Api {

    /**
     * Retrofit resolves relative paths such as "api/getRegion" against this, so the trailing slash
     * is needed. The page URLs are built by appending to it directly.
     */
    public static final String API_BASE_URL = "http://127.0.0.1:8765/";

    /**
     * No code in this class reads either key; they are constants for whatever code computes the
     * sign field.
     */
    public static final String SIGN_KEY = "xsyg_app_sign_key";
    public static final String SHOP_SIGN_KEY = "xsyg_shop_sign_key";

    /**
     * These pages are meant for the web view. WebActivity treats SELLER followed by "/apply" as
     * the link that opens the merchant application.
     */
    public static final String EXPLAIN = API_BASE_URL + "page/explain";//说明
    public static final String SELLER = API_BASE_URL + "page/seller";//商家入驻
    public static final String WEATHER = API_BASE_URL + "page/weather";//天气
    public static final String SHOPURL = API_BASE_URL + "page/shop";//商城
    public static final String REGISTER = API_BASE_URL + "page/register";//注册协议

    /**
     * Null until the first getter call; after that the same instance is returned.
     */
    private static GankService gankService;
    private static ShopGankService shopGankService;

    public static GankService getGankService() {
        if (gankService == null) {
            gankService = XApi.get(API_BASE_URL, GankService.class);
        }
        return gankService;
    }

    public static ShopGankService getShopGankService() {
        if (shopGankService == null) {
            shopGankService = XApi.get(API_BASE_URL, ShopGankService.class);
        }
        return shopGankService;
    }

    /**
     * One part per file, named by its map key. The list can be added to.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<String, File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, File> entry : files.entrySet()) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), entry.getValue());
            // The map key becomes the form field name and the file's own name the filename. For
            // example, {"avatar": .../a.jpg} gives field "avatar" with filename "a.jpg".
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue().getName(), body));
        }
        return parts;
    }

    /**
     * Adds the fields that plain requests pass as form fields to the given parts and returns them.
     */
    public static List<MultipartBody.Part> stringToMultipartBodyParts(List<MultipartBody.Part> parts, String request_time,
                                                                      String data, String token, String version, String sign) {
        // Appends to and returns the same list, after any file parts already in it. The part names
        // match the form field names of the url-encoded methods.
        parts.add(MultipartBody.Part.createFormData("request_time", request_time));
        parts.add(MultipartBody.Part.createFormData("data", data));
        parts.add(MultipartBody.Part.createFormData("token", token));
        parts.add(MultipartBody.Part.createFormData("version", version));
        parts.add(MultipartBody.Part.createFormData("sign", sign));
        return parts;
    }

    /**
     * The url-encoded methods each take the same five fields. They differ only in the path they
     * post to.
     */
    public interface GankService {

        //地区
        @FormUrlEncoded
        @POST("api/getRegion")
        Flowable<BaseModel> getRegion(@Field("request_time") String request_time, @Field("data") String data,
                                      @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        //商家
        @FormUrlEncoded
        @POST("api/getMerchantList")
        Flowable<BaseModel> getMerchantList(@Field("request_time") String request_time, @Field("data") String data,
                                            @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        //分类
        @FormUrlEncoded
        @POST("api/getCategory")
        Flowable<BaseModel> getCategory(@Field("request_time") String request_time, @Field("data") String data,
                                        @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        //验证码
        @FormUrlEncoded
        @POST("api/getAuthCode")
        Flowable<BaseModel> getAuthCode(@Field("request_time") String request_time, @Field("data") String data,
                                        @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        //搜索记录
        @FormUrlEncoded
        @POST("api/getSearchHistory")
        Flowable<BaseModel> getSearchHistory(@Field("request_time") String request_time, @Field("data") String data,
                                             @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        //评论
        @FormUrlEncoded
        @POST("api/getCommenttList")
        Flowable<BaseModel> getCommenttList(@Field("request_time") String request_time, @Field("data") String data,
                                            @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        //用户
        @FormUrlEncoded
        @POST("api/platUser")
        Flowable<BaseModel> platUser(@Field("request_time") String request_time, @Field("data") String data,
                                     @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        //用户(带文件)
        @Multipart
        @POST("api/platUser")
        Flowable<BaseModel> platUser(@Part List<MultipartBody.Part> parts);

        /**
         * From here on the methods are named after their path.
         */
        @FormUrlEncoded
        @POST("api/plat_banner")
        Flowable<BaseModel> plat_banner(@Field("request_time") String request_time, @Field("data") String data,
                                        @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_stats")
        Flowable<BaseModel> plat_stats(@Field("request_time") String request_time, @Field("data") String data,
                                       @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_collect")
        Flowable<BaseModel> plat_collect(@Field("request_time") String request_time, @Field("data") String data,
                                         @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        /**
         * Has no url-encoded form. The common fields travel as parts, for example through
         * stringToMultipartBodyParts.
         */
        @Multipart
        @POST("api/plat_comment")
        Flowable<BaseModel> plat_comment(@Part List<MultipartBody.Part> parts);

        @FormUrlEncoded
        @POST("api/plat_feedback")
        Flowable<BaseModel> plat_feedback(@Field("request_time") String request_time, @Field("data") String data,
                                          @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_help")
        Flowable<BaseModel> plat_help(@Field("request_time") String request_time, @Field("data") String data,
                                      @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_message")
        Flowable<BaseModel> plat_message(@Field("request_time") String request_time, @Field("data") String data,
                                         @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_order")
        Flowable<BaseModel> plat_order(@Field("request_time") String request_time, @Field("data") String data,
                                       @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_receipt")
        Flowable<BaseModel> plat_receipt(@Field("request_time") String request_time, @Field("data") String data,
                                         @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        /**
         * Shares its path with the url-encoded plat_receipt above. Retrofit tells the two apart by
         * their parameters, so both forms reach one endpoint.
         */
        @Multipart
        @POST("api/plat_receipt")
        Flowable<BaseModel> plat_receipt(@Part List<MultipartBody.Part> parts);

        @FormUrlEncoded
        @POST("api/plat_transfer")
        Flowable<BaseModel> plat_transfer(@Field("request_time") String request_time, @Field("data") String data,
                                          @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_version")
        Flowable<BaseModel> plat_version(@Field("request_time") String request_time, @Field("data") String data,
                                         @Field("sign") String sign, @Field("token") String token, @Field("version") String version);

        @FormUrlEncoded
        @POST("api/plat_withdrawals")
        Flowable<BaseModel> plat_withdrawals(@Field("request_time") String request_time, @Field("data") String data,
                                             @Field("sign") String sign, @Field("token") String token, @Field("version") String version);
    }

    /**
     * Uses the same base URL but posts under shop/. It sends only request_time, data and sign,
     * with no token or version.
     */
    public interface ShopGankService {

        //商城登录
        @FormUrlEncoded
        @POST("shop/shop_user")
        Flowable<BaseModel> shop_user(@Field("request_time") String request_time, @Field("data") String data,
                                      @Field("sign") String sign);
    }
}
