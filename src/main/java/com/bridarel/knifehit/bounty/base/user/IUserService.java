/*
 * Retrofit description of the reward server's REST endpoints. Every method sends the encrypted
 * mobile string as the "mobile" query parameter and expects a ResponseDTO. Methods returning Call
 * are run by enqueue, as UserManager does; methods returning an RxJava Observable are run when
 * subscribed.
 */
package com.bridarel.knifehit.bounty.base.user;

import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardRecord;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

import retrofit2.Call;

public interface IUserService {

    @GET("rest/v2/scratch")
    Call<ResponseDTO> getSlotChart(@Query("mobile") String mobile);

    /**
     * Same path as getSlotChart, but returned as an Observable instead of a Call.
     */
    @GET("rest/v2/scratch")
    Observable<ResponseDTO> getSlotChartByObs(@Query("mobile") String mobile);


    @GET("rest/v2/redeem")
    Call<ResponseDTO> getRedeemChart(@Query("mobile") String mobile);

    /**
     * Registration is a POST, but the mobile value still travels as a query parameter, not in a
     * body.
     */
    @POST("rest/v2/user/add")
    Call<ResponseDTO> addUser(@Query(value = "mobile") String mobile);


    /**
     * Sends a batch of reward records as the request body; UserManager removes from its queue only
     * the records whose request ids the response confirms.
     */
    @POST("rest/v2/user_reward_record")
    Call<ResponseDTO> submitReward(@Query(value = "mobile") String mobile, @Body List<UserRewardRecord> userRewardRecords);

    @GET("rest/v2/user_reward_config")
    Call<ResponseDTO> getRewardChart(@Query("mobile") String mobile);

    /**
     * Cash-out config, apply and history are offered only as Observables.
     */
    @GET("rest/v2/cash_out/config")
    Observable<ResponseDTO> getCashOutConfigObs(@Query("mobile") String mobile);


    /**
     * 申请提现请求
     */
    @POST("rest/v2/cash_out/apply")
    Observable<ResponseDTO> apply(@Query("mobile") String mobile,@Body CashOutAccount account);

    /**
     * Same query-only shape as the config call; no body is sent.
     */
    @GET("rest/v2/cash_out/history")
    Observable<ResponseDTO> cashHistory(@Query("mobile") String mobile);




}
