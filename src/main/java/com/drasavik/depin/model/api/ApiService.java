/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from which Retrofit builds each
 * request from the annotations and returns it as an RxJava 1 Observable. Paths have no leading
 * slash, so they resolve under the base URL's path, which Retrofit requires to end in a slash. All
 * calls except downloadImage and addTraceHistory are wrapped in Result, so transport failures and
 * non-2xx replies arrive as values rather than through onError. Callers check isError() and then
 * the response status before reading the body. Lists parse into Page, single records into
 * ResonseMsg, and @Body beans go through the converter registered with Retrofit.
 */
package com.drasavik.depin.model.api;

import com.drasavik.depin.bean.AdvertisementList;
import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.bean.SysNoticeBean;
import com.drasavik.depin.bean.DrasavikResultBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.bean.UserBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * 获取系统参数配置
     *
     * @param queryMap
     * @return
     */
    @GET("AppConfig/GetConfig")
    Observable<Result<ResonseMsg<String>>> getServerConfig(@QueryMap Map<String, Object> queryMap);

    /**
     * 创建用户账户
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("SysUser/Register")
    Observable<Result<ResonseMsg<LoginUserBean>>> register(
            @FieldMap Map<String, Object> map);


    /**
     * 重置密码
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("SysUser/ResetPassword")
    Observable<Result<ResonseMsg<LoginUserBean>>> resetUserPrivateKey(
            @FieldMap Map<String, Object> map);

    /**
     * 发送注册短信验证码
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("SysUser/SendSMSCode")
    Observable<Result<ResonseMsg<String>>> sendSmsCode(
            @FieldMap Map<String, Object> map);

    /**
     * 发送重置密码验证码
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("SysUser/SendResetCode")
    Observable<Result<ResonseMsg<String>>> sendResetCode(
            @FieldMap Map<String, Object> map);

    @POST("SysUser/GetKey")
    Observable<Result<ResonseMsg<Map<String,String>>>> getRSAKey();

    /**
     * 登陆账号
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("SysUser/Login")
    Observable<Result<ResonseMsg<LoginUserBean>>> login(
            @FieldMap Map<String, Object> map);

    /**
     * 更新私钥
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("SysUser/UpdatePrivateKey")
    Observable<Result<ResonseMsg<LoginUserBean>>> updateUserPrivateKey(
            @FieldMap Map<String, Object> map);

    /**
     * 使用令牌登录
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("SysUser/TokenLogin")
    Observable<Result<ResonseMsg<LoginUserBean>>> tokenLogin(
            @FieldMap Map<String, Object> map);

    /**
     * 上传APP日志
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("AppLog/Add")
    Observable<Result<ResonseMsg<String>>> uploadCrash(
            @FieldMap Map<String, Object> map);

    /**
     * 获取用户信息
     */
    @POST("SysUser/GetUserInfo")
    Observable<Result<ResonseMsg<UserBean>>> getUserInfo();

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("SysUser/Update")
    Observable<Result<ResonseMsg<String>>> updateUserInfo(@FieldMap Map<String, Object> map);

    @GET("Banner/GetBanner")
    Observable<Result<Page<BannerBean>>> getBanners(@QueryMap Map<String, Object> map);

    @GET("Category/All")
    Observable<Result<Page<DbCategoryBean>>> getAllCategoryList(@QueryMap Map<String, Object> map);

    @GET("Market/Search")
    Observable<Result<Page<DbMarketBean>>> getMarkets(@QueryMap Map<String, Object> map);

    @GET("Category/Search")
    Observable<Result<Page<DbCategoryBean>>> getCategoryList(@QueryMap Map<String, Object> map);

    @GET("Product/Search")
    Observable<Result<Page<ProductBean>>> getProductList(@QueryMap Map<String, Object> map);

    @GET("Product/SearchHot")
    Observable<Result<Page<ProductBean>>> getProductHotList(@QueryMap Map<String, Object> map);

    /**
     * Binds one value to the key productId, so "17" gives
     * Product/GetProductDetailById?productId=17; a null argument makes Retrofit drop the
     * parameter.
     */
    @GET("Product/GetProductDetailById")
    Observable<Result<ResonseMsg<ProductDetailBean>>> getProductDetailByProductId(@Query("productId") String productId);

    /**
     * Uses the same productId key as the detail call but parses a Page of property rows, whereas
     * findCatPropertyMetaList returns that bean type as a plain list.
     */
    @GET("Product/GetProductPropDataById")
    Observable<Result<Page<ProductPropDataBean>>> getProductPropDataById(@Query("productId") String productId);

    /**
     * Form-encoded POST: map entries go into the body as name=value pairs. The Integer in the
     * reply is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("MonmentsFollow/ToggleFollow")
    Observable<Result<ResonseMsg<Integer>>> toggleMonmentFollow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("MonmentsReact/ToggleFavor")
    Observable<Result<ResonseMsg<Integer>>> toggleMonmentFavor(@FieldMap Map<String, Object> map);

    @GET("FriendShow/search")
    Observable<Result<Page<CircleBean>>> getFriendShowList(@QueryMap Map<String, Object> map);

    @GET("Attachment/GetAttachment")
    Observable<Result<Page<DbAttachmentTypeBean>>> getAttachmentTypes(@QueryMap Map<String, Object> map);

    @Streaming
    @GET
    Observable<ResponseBody> downloadImage(@Url String url);

    @GET("Banner/GetAd")
    Observable<Result<ResonseMsg<AdvertisementList>>> getADs();

    @FormUrlEncoded
    @POST("MonmentsReact/AddView")
    Observable<Result<ResonseMsg<Integer>>> addMonmentViewCount(@FieldMap Map<String, Object> map);

    /**
     * 添加个人名片
     */
    @POST("PersonalCard/Add")
    Observable<Result<ResonseMsg<String>>> addPersonalCard(@Body DbPersonalCardBean bean);

    @POST("Attachment/Upload")
    Observable<Result<ResonseMsg<List<DrasavikResultBean<UploadResultBean>>>>> uploadFiles(@Body RequestBody requestBody);

    /**
     * The int is written as text, so depth 2 gives Category/GetTree?depth=2; the tree comes back
     * as a plain list, not a Page.
     */
    @GET("Category/GetTree")
    Observable<Result<ResonseMsg<List<CategoryTreeBean>>>> getTree(@Query("depth") int depth);

    @GET("Supplier/Search")
    Observable<Result<Page<ShopBean>>> getShopsList(@QueryMap Map<String, Object> map);

    /**
     * Shares Supplier/GetById with getSupplierById; the same reply is read into ShopBean here and
     * into DbSupplierBean there, so each sees only the fields its bean maps.
     */
    @GET("Supplier/GetById")
    Observable<Result<ResonseMsg<ShopBean>>> getShopDetail(@Query("id") String id);

    @GET("Product/GetById")
    Observable<Result<ResonseMsg<ProductBean>>> getProduct(@Query("id") String id);

    /**
     * Reads the same Product/GetById reply as getProduct, but into ProductEditBean, the body type
     * that addProduct and updateProduct send.
     */
    @GET("Product/GetById")
    Observable<Result<ResonseMsg<ProductEditBean>>> getProductFull(@Query("id") String id);

    /**
     * Unlike the other searches, results arrive as a plain list inside ResonseMsg rather than as a
     * Page.
     */
    @GET("ImageSearch/Search")
    Observable<Result<ResonseMsg<List<ProductBean>>>> getImageSearchList(@QueryMap Map<String, Object> map);

    @GET("SysNotice/Search")
    Observable<Result<Page<SysNoticeBean>>> getSysNoticeList(@QueryMap Map<String, Object> map);

    @POST("PersonalCard/Update")
    Observable<Result<ResonseMsg<String>>> updatePersonalCard(@Body DbPersonalCardBean bean);

    @GET("PersonalCard/GetById")
    Observable<Result<ResonseMsg<DbPersonalCardBean>>> getPersonalCardById(@Query("id") String id);

    @GET("FavorProduct/GetMyFavor")
    Observable<Result<Page<FavorProductBean>>> getMyFavorProduct(@QueryMap Map<String, Object> map);

    /**
     * Not wrapped in Result: a non-2xx status is raised through onError as an HttpException, and
     * the subscriber must close the raw ResponseBody it receives.
     */
    @POST("TraceHistory/Add")
    Observable<ResponseBody> addTraceHistory(@Body DbTraceHistoryBean bean);

    @GET("TraceHistory/GetByUserId")
    Observable<Result<Page<DbTraceHistoryBean>>> getTraceHistoryList(@QueryMap Map<String, Object> map);

    /**
     * Cancelling sends form fields, while addMyFavorProduct sends a whole FavorProductBean as the
     * body.
     */
    @FormUrlEncoded
    @POST("FavorProduct/Cancel")
    Observable<Result<ResonseMsg<Boolean>>> cancelMyFavorProduct(@FieldMap Map<String, Object> map);

    @GET("FavorSupplier/GetMyFavor")
    Observable<Result<Page<FavorSupplierBean>>> getMyFavorSupplier(@QueryMap Map<String, Object> map);

    /**
     * Query names go out exactly as written, so this request carries CatId with a capital C, e.g.
     * CatId=5.
     */
    @GET("CatPropertyMeta/FindByCatId")
    Observable<Result<ResonseMsg<List<ProductPropDataBean>>>> findCatPropertyMetaList(@Query("CatId") int CatId);

    @GET("FavorProduct/IsMyFavor")
    Observable<Result<ResonseMsg<Boolean>>> isMyFavorProduct(@Query("productId") String productId);

    @POST("FavorProduct/Add")
    Observable<Result<ResonseMsg<Integer>>> addMyFavorProduct(@Body FavorProductBean bean);

    @POST("FavorSupplier/Add")
    Observable<Result<ResonseMsg<Integer>>> addMyFavorSupplier(@Body FavorSupplierBean bean);

    @FormUrlEncoded
    @POST("FavorSupplier/Cancel")
    Observable<Result<ResonseMsg<Boolean>>> cancelMyFavorSupplier(@FieldMap Map<String, Object> map);

    /**
     * Looks up by the query key shopId, where the other supplier lookups use id or userId.
     */
    @GET("FavorSupplier/IsMyFavor")
    Observable<Result<ResonseMsg<Boolean>>> isMyFavorSupplier(@Query("shopId") String shopId);

    @GET("Category/GetTree4ImageSearch")
    Observable<Result<ResonseMsg<List<CategoryTreeBean>>>> getTree4ImageSearch();

    @GET("Supplier/SearchHot")
    Observable<Result<Page<ShopBean>>> getHotShopsList(@QueryMap Map<String, Object> map);

    @POST("Product/Add")
    Observable<Result<ResonseMsg<String>>> addProduct(@Body ProductEditBean bean);

    @POST("Product/Update")
    Observable<Result<ResonseMsg<String>>> updateProduct(@Body ProductEditBean bean);

    @GET("SysUser/GetMyFavor")
    Observable<Result<ResonseMsg<Map<String, Integer>>>> getMyFavorStatistics();

    /**
     * A single form field. The int is written as text, so 42 becomes the body id=42, although the
     * lookups take String ids.
     */
    @FormUrlEncoded
    @POST("Product/DelById")
    Observable<Result<ResonseMsg<String>>> deletedProduct(@Field("id") int productId);

    /**
     * Takes no map, so no filter or paging parameters are sent; the reply still parses into Page.
     */
    @GET("Supplier/GetMySupplier")
    Observable<Result<Page<ShopBean>>> getMySuppliers();

    @GET("Supplier/GetById")
    Observable<Result<ResonseMsg<DbSupplierBean>>> getSupplierById(@Query("id") String id);

    @GET("Supplier/GetByUserId")
    Observable<Result<ResonseMsg<DbSupplierBean>>> getSupplierByUserId(@Query("userId") String userId);

    @FormUrlEncoded
    @POST("Supplier/SendAuthCode")
    Observable<Result<ResonseMsg<String>>> sendSupplierAuthCode(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Supplier/Auth")
    Observable<Result<ResonseMsg<String>>> authSupplier(@FieldMap Map<String, Object> map);

    @POST("Supplier/Add")
    Observable<Result<ResonseMsg<String>>> addSupplier(@Body DbSupplierBean bean);

    @POST("Supplier/Update")
    Observable<Result<ResonseMsg<String>>> updateSupplier(@Body DbSupplierBean bean);

    @GET("CardGroup/GetMyGroup")
    Observable<Result<Page<ProductBean>>> getMyContactGroup(@QueryMap Map<String, Object> map);

    @GET("Card/GetPersonalCard")
    Observable<Result<ResonseMsg<DbPersonalCardBean>>> getMyPersonalCard();

    @GET("Card/GetMyShopCard")
    Observable<Result<ResonseMsg<DbSupplierBean>>> getMySupplierCard();

    @FormUrlEncoded
    @POST("Card/Add")
    Observable<Result<ResonseMsg<String>>> addToCardHolder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Supplier/SendBindCode")
    Observable<Result<ResonseMsg<String>>> sendSupplierBindCode(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Supplier/BindQrCode")
    Observable<Result<ResonseMsg<String>>> bindSupplierQrCode(@FieldMap Map<String, Object> map);

    /**
     * GET driven by a query map, yet the reply is a single DbSupplierBean inside ResonseMsg, not a
     * Page.
     */
    @GET("Card/GetCard")
    Observable<Result<ResonseMsg<DbSupplierBean>>> getCard(@QueryMap Map<String, Object> map);
}
