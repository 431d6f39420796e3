/*
 * Retrofit description of the app's endpoints. Register and login post form fields, while coins,
 * packages and buckets are GET calls. Every call carries a v query parameter, which the screens
 * set to 1.0.1.
 */
package com.jaltanex.harsimrankaur.retrofit;

import com.jaltanex.harsimrankaur.models.BucketList;
import com.jaltanex.harsimrankaur.models.Login;
import com.jaltanex.harsimrankaur.models.coinpackages.Coins;
import com.jaltanex.harsimrankaur.models.coinpackages.CoinsAllPackages;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * FormUrlEncoded sends each map entry as a form field in the request body, which FieldMap
     * needs.
     */
    @FormUrlEncoded
    @POST("customers/register")
    Call<Login> signupUser(@FieldMap HashMap<String, String> fields, @Query("v") String version);

    @FormUrlEncoded
    @POST("customers/login")
    Call<Login> loginUser(@FieldMap HashMap<String, String> fields, @Query("v") String version);

    /**
     * The auth token goes into the Authorization header exactly as given, with no prefix added
     * here.
     */
    @GET("customers/coins")
    Call<Coins> getCoins(@Header("Authorization") String authToken, @Query("v") String version);

    @GET("packages")
    Call<CoinsAllPackages> getCoinPackages(@Query("app_id") String appId, @Query("platform") String platform, @Query("v") String version);

    @GET("buckets")
    Call<BucketList> getBuckets(@Query("v") String version);
}
