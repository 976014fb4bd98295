/*
 * Declares the Retrofit HTTP endpoints the app calls, each relative to the base URL given when the
 * interface is built. Every method returns a Call that does nothing until it is executed or
 * enqueued. Most endpoints carry a fixed stoken query in their path, and the @Query arguments are
 * appended after it. Responses are parsed into the bean lists or Gson objects named in each return
 * type.
 */
package com.sb.android.acg.upgrade.apiinterface;

import com.google.gson.JsonObject;
import com.sb.android.acg.upgrade.bean.CasinoBean;
import com.sb.android.acg.upgrade.bean.SpecialOffer;
import com.sb.android.acg.upgrade.bean.StateBean;
import com.sb.android.acg.upgrade.bean.UserReviewBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIInterface {

    @GET("statedetails.php?stoken=STOKEN_PLACEHOLDER")
    Call<List<StateBean>> getAllState();

    @GET("searchbystate_array.php?stoken=STOKEN_PLACEHOLDER")
    Call<List<CasinoBean>> getSearchByStateField(@Query("state") String state);

    @GET("searchbynamecityzip_array.php?stoken=STOKEN_PLACEHOLDER")
    Call<List<CasinoBean>> getSearchByQueryField(@Query("param") String param);

    /**
     * All three values are passed as strings, so callers format the numbers themselves.
     */
    @GET("casinonearby_array.php?stoken=STOKEN_PLACEHOLDER")
    Call<List<CasinoBean>> getSearchByLocationfield(@Query("lat") String lat, @Query("lon") String lon, @Query("distance") String distance);

    /**
     * The review and its seven category ratings are sent as query parameters on a GET, with each
     * int written as decimal text.
     */
    @GET("uploaduserreview.php?stoken=STOKEN_PLACEHOLDER")
    Call<JsonObject> saveReview(@Query("username") String username, @Query("casinoname") String casinoname, @Query("email") String email,
                                @Query("title") String title, @Query("comments") String comments, @Query("slots") int slots,
                                @Query("table-games") int tableGames, @Query("customer-service") int customerService,
                                @Query("players-club") int playersClub, @Query("gaming-atmosphere") int gamingAtmosphere,
                                @Query("amenities-hotel") int amenitiesHotel, @Query("food-drink") int foodDrink);

    @GET("casinouserreview.php?stoken=STOKEN_PLACEHOLDER")
    Call<List<UserReviewBean>> getUserReview(@Query("name") String username);

    @GET("subscription.php?")
    Call<String> subscription(@Query("from") String email);

    /**
     * Sent as a form-encoded body with the fields param and feedback.
     */
    @FormUrlEncoded
    @POST("feedback.php?")
    Call<ResponseBody> reportIssue(@Field("param") String param, @Field("feedback") String feedback);

    /**
     * Sent as a multipart body. The file is its own Part, and the other parts are named by the
     * strings given, spaces included.
     */
    @Multipart
    @POST("imageupload.php?")
    Call<ResponseBody> uploadPhoto(@Part("casino") String casino, @Part MultipartBody.Part fileTo, @Part("Image file name") RequestBody description, @Part("Mime type") String type);

    @GET("alloffer.php?stoken=STOKEN_PLACEHOLDER")
    Call<List<SpecialOffer>> dogetSpecialOfferWithField(@Query("lat") String lat, @Query("lon") String lon);
}
