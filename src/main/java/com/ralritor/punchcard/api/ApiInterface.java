/*
 * Declares the HTTP endpoints of the punch card customer server as Retrofit method signatures,
 * which a Retrofit instance turns into requests at run time. requestToken is the only method
 * returning a plain Call, which TokenManager executes synchronously. Nearly all other methods
 * return an RxJava Observable of the single ResponseSuccess wrapper, and customer-scoped ones take
 * the customer id as a path segment. Under Retrofit, a path with a leading slash resolves from the
 * host root, while one without resolves against the base URL's own path.
 */
package com.ralritor.punchcard.api;

import com.ralritor.punchcard.api.apireturn.ResponseSuccess;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiInterface {

    /**
     * Sends the application credentials as form fields and returns Call rather than Observable, so
     * the caller can block on execute() and read the Token body directly.
     */
    @FormUrlEncoded
    @POST("/api/dev/token")
    Call<Token> requestToken(@Field("app_key") String appKey, @Field("app_secret") String appSecret);

    @GET("/api/dev/punchcard/customerapp/merchant/designs")
    Observable<ResponseSuccess> merchantDesign();

    /**
     * Retrofit substitutes id into the {id} segment, URL-encoding it; a null id makes Retrofit
     * throw IllegalArgumentException when the request is built.
     */
    @GET("/api/dev/punchcard/customerapp/customer/{id}")
    Observable<ResponseSuccess> getCustomerDetails(@Path("id") String id);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/card/stamps")
    Observable<ResponseSuccess> getCustomerStamps(@Path("id") String id);

    /**
     * Retrofit sends mobile_no and pin as an application/x-www-form-urlencoded body and leaves out
     * any field whose value is null.
     */
    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/login")
    Observable<ResponseSuccess> customerLogin(@Field("mobile_no") String mobileNo,
                                              @Field("pin") String pin);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/device")
    Observable<ResponseSuccess> deviceSet(@Path("id") String id, @Field("kind") String kind, @Field("model") String model, @Field("platform") String platform, @Field("platform_version") String platformVersion, @Field("device_token") String deviceToken, @Field("device_id") String deviceId);

    @GET("api/dev/punchcard/customerapp/merchant/branches")
    Observable<ResponseSuccess> getBranches();

    /**
     * Optional values such as fb_id, referral_code or card_no may be passed as null, in which case
     * Retrofit omits those fields rather than sending empty strings.
     */
    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/register")
    Observable<ResponseSuccess> register(@Field("name") String name,
                                         @Field("email") String email,
                                         @Field("mobile_no") String mobileNo,
                                         @Field("mpin") String mpin,
                                         @Field("fb_id") String fbId,
                                         @Field("operator") String operator,
                                         @Field("referral_code") String referral_code,
                                         @Field("card_no") String cardNo,
                                         @Field("profile_image") String profile_image);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/verify/email")
    Observable<ResponseSuccess> verifyEmail(@Path("id") String id);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/confirm/email")
    Observable<ResponseSuccess> confirmEmail(@Path("id") String id, @Field("code") String code);

    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/{id}/confirm/mobile")
    Observable<ResponseSuccess> confirmMobileNumber(@Path("id") String id, @Field("code") String code);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/verify/mobile")
    Observable<ResponseSuccess> verifyMobileNumberViaOTP(@Path("id") String id);

    /**
     * The category filter is fixed inside the annotation, so this method and the similar ones
     * below take no parameters.
     */
    @GET("/api/dev/punchcard/customerapp/merchant/posts?cat=sponsors/partners")
    Observable<ResponseSuccess> getSponsors();

    @GET("/api/dev/punchcard/customerapp/merchant/posts?cat=event info")
    Observable<ResponseSuccess> getEventInfo();

    @GET("/api/dev/punchcard/customerapp/merchant/posts?cat=events")
    Observable<ResponseSuccess> getEvents();

    /**
     * Same path as the category-filtered methods around it but with no cat query, so the request
     * carries no category filter.
     */
    @GET("/api/dev/punchcard/customerapp/merchant/posts")
    Observable<ResponseSuccess> getPostEvents();

    @GET("/api/dev/punchcard/customerapp/merchant/posts?cat=FAQ's")
    Observable<ResponseSuccess> getFAQs();

    /**
     * Supplies cat and sub_cat at call time; Retrofit drops a query parameter whose value is null,
     * so passing null for subCategory sends only cat.
     */
    @GET("/api/dev/punchcard/customerapp/merchant/posts")
    Observable<ResponseSuccess> getUnlockDeals(@Query("cat") String category, @Query("sub_cat") String subCategory);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/quiz")
    Observable<ResponseSuccess> getSurvey(@Path("id") String id);

    /**
     * quiz_answers travels as one form field, so the caller must serialise all answers into a
     * single string first.
     */
    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/{id}/quiz/submit")
    Observable<ResponseSuccess> postSurvey(@Path("id") String id, @Field("quiz_answers") String answers);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/card/rewards/redeem")
    Observable<ResponseSuccess> redeemReward(@Path("id") String id, @Field("reward_id") String rewardId, @Field("branch_id") String branchId);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/card")
    Observable<ResponseSuccess> getCard(@Path("id") String id);

    /**
     * Same endpoint as getCard, but declared with a plain ResponseSuccess return type instead of
     * an Observable; how it runs depends on the call adapters registered with the Retrofit
     * instance.
     */
    @GET("/api/dev/punchcard/customerapp/customer/{id}/card")
    ResponseSuccess initGetCard(@Path("id") String id);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/transactions")
    Observable<ResponseSuccess> getTransactions(@Path("id") String id);

    /**
     * Plain-return counterpart of getTransactions, declared the same way as initGetCard.
     */
    @GET("/api/dev/punchcard/customerapp/customer/{id}/transactions")
    ResponseSuccess initGetTransactions(@Path("id") String id);

    /**
     * Shares its endpoint with scanRedeemItems, and the scan_type field tells the two apart; the
     * customerMerchantId argument is sent under the qr_code_uuid field name.
     */
    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/{id}/qr_code/scan")
    Observable<ResponseSuccess> scanEarnPoints(@Path("id") String id, @Field("qr_code_uuid") String customerMerchantId, @Field("scan_type") String transactionType);

    /**
     * Adds reward_uuid, so this variant sends the path id plus three form fields.
     */
    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/{id}/qr_code/scan")
    Observable<ResponseSuccess> scanRedeemItems(@Path("id") String id,@Field("qr_code_uuid") String customerMerchantId, @Field("scan_type") String transactionType, @Field("reward_uuid") String rewardId);

    @GET("/api/dev/punchcard/customerapp/merchant/avatars")
    Observable<ResponseSuccess> getAvatars();

    /**
     * The image is a string form field rather than a multipart part, so the caller has to encode
     * the picture as text before calling.
     */
    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/{id}/profile/update/photo")
    Observable<ResponseSuccess> uploadCustomerPhoto(@Path("id")String id, @Field("image") String image);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/profile/update/general")
    Observable<ResponseSuccess> updateProfile(@Path("id")String id, @Field("name") String name, @Field("gender") String gender, @Field("birthdate") String birthdate);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/profile/update/email")
    Observable<ResponseSuccess> updateEmailAddress(@Path("id") String id, @Field("email") String email);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/profile/update/mobile")
    Observable<ResponseSuccess> updateMobileNumber(@Path("id") String id, @Field("mobile_no") String mobileNo);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/verify/pin")
    Observable<ResponseSuccess> verifyPIN(@Path("id")String id, @Field("pin") String pin);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/profile/update/pin")
    Observable<ResponseSuccess> updatePIN(@Path("id")String id,@Field("old_pin") String oldPin,@Field("new_pin") String newPin);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/report")
    Observable<ResponseSuccess> sendReport(@Path("id")String id,@Field("message") String userMessage);

    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/forgot_pin")
    Observable<ResponseSuccess> forgotPIN(@Field("mobile_no") String mobileNo);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/points")
    Observable<ResponseSuccess> getPoints(@Path("id")String id);

    @GET("api/dev/punchcard/customerapp/customer/{id}/card/rewards")
    Observable<ResponseSuccess> getCardRewards(@Path("id") String id);

    @GET("/api/dev/punchcard/customerapp/merchant/catalogue/{id}")
    Observable<ResponseSuccess> getCatalogue(@Path("id") String id);

    /**
     * Has no api/dev prefix and no leading slash, so it resolves relative to the base URL, with
     * the package name passed as the package query parameter.
     */
    @GET("tools/android-store-version/")
    Observable<ResponseSuccess> getGooglePlayVersion(@Query("package") String packageName);

    /**
     * POSTs to the same card/stamps path that getCustomerStamps reads with GET, sending the
     * scanned code as branch_qr_code.
     */
    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/card/stamps")
    Observable<ResponseSuccess> earnStamps(@Path("id") String id,@Field("branch_qr_code") String qr_code);

    @GET("api/dev/punchcard/customerapp/customer/{id}/achievement/referral_code")
    Observable<ResponseSuccess> getReferralCode(@Path("id") String id);

    @GET("/api/dev/punchcard/customerapp/customer/{id}/achievement/fb_page_url")
    Observable<ResponseSuccess> merchantAchievementLikeOnFB(@Path("id") String id);

    /**
     * mobile_numbers is a single field, so several numbers must already be joined into one string.
     */
    @FormUrlEncoded
    @POST("api/dev/punchcard/customerapp/customer/{id}/invite")
    Observable<ResponseSuccess> inviteFriends(@Path("id") String id, @Field("mobile_numbers") String numbers);

    @GET("api/dev/punchcard/customerapp/customer/{id}/membership_card")
    Observable<ResponseSuccess> getMembershipCard(@Path("id") String id);

    /**
     * Posts to the same membership_card path that getMembershipCard reads, sending card_no and
     * qr_code together; a null one is omitted by Retrofit.
     */
    @FormUrlEncoded
    @POST("/api/dev/punchcard/customerapp/customer/{id}/membership_card")
    Observable<ResponseSuccess> membershipCardLink(@Path("id") String id, @Field("card_no") String card_no, @Field("qr_code") String qr_code);


}
