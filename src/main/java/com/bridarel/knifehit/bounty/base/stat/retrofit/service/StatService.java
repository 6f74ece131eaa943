/*
 * Declares the Retrofit endpoints used to send stats, feedback, email and buy-channel data and to
 * fetch shot and ad settings. Each method returns a Call<ResponseDTO> that the caller must execute
 * or enqueue. Every endpoint sends the token as the "mobile" query parameter, and @Body objects
 * are serialized by the converter of the Retrofit instance that creates this service.
 */
package com.bridarel.knifehit.bounty.base.stat.retrofit.service;

import com.bridarel.knifehit.bounty.base.buyChannel.bean.BuyChannelEventBean;
import com.bridarel.knifehit.bounty.base.buyChannel.bean.BuyChannelIdentityBean;
import com.bridarel.knifehit.bounty.base.stat.bean.ContentBean;
import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.bean.Stat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatService {

    /**
     * 发送统计数据
     */
    @POST("rest/v1/stat/collect")
    Call<ResponseDTO> statistic(@Query("mobile") String token, @Body Stat statBean);

    /**
     * 发送反馈数据
     */
    @POST("rest/v1/feedback")
    Call<ResponseDTO> feedback(@Query("mobile") String token, @Body ContentBean contentBean);
//邮箱
    @POST("rest/v1/email")
    Call<ResponseDTO> email(@Query("mobile") String token, @Query("email") String email);
    /**
     * 发送 用户渠道 数据
     */
    @POST("rest/v1/attribution")
    Call<ResponseDTO> userBuyChannel(@Query("mobile") String token, @Body BuyChannelIdentityBean buyChannelBean);

    /**
     * Posts a buy-channel event as the request body to the medium_event path.
     */
    @POST("rest/v1/medium_event")
    Call<ResponseDTO> confirmBuyChannel(@Query("mobile") String token, @Body BuyChannelEventBean bean);

    /**
     * A GET with no body, so any data comes back only inside ResponseDTO.
     */
    @GET("rest/v1/shot")
    Call<ResponseDTO> shot(@Query("mobile") String token);

    @GET("rest/v1/shot/ad")
    Call<ResponseDTO> adConfig(@Query("mobile") String token);

    /**
     * Each reason is its own boolean query parameter written into the URL as true or false, and
     * the request carries no body.
     */
    @POST("rest/v1/unlike_feedback")
    Call<ResponseDTO> feedbackFromRate(@Query("mobile") String token, @Query("dont_want_pay") boolean dontWantPay, @Query("price_expensive") boolean priceExpensive, @Query("result_not_good") boolean resultNotGood, @Query("feature_boring") boolean featureBoring, @Query("other") boolean other);

}
