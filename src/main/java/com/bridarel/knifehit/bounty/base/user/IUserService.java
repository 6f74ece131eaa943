package com.bridarel.knifehit.bounty.base.user;

import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardRecord;

import h.q.a_2;
import h.q.e_2;
import h.q.l;
import h.q.q;

import i.c_2;

import java.util.List;

import retrofit2.Call;

/**
 * Every endpoint takes the caller's mobile string, which UserManager fills from
 * MobileInfo.getEncryptedMobile().
 */
public interface IUserService {

    @e_2("rest/v2/scratch")
    Call<ResponseDTO> getSlotChart(@q("mobile") String mobile);

    /**
     * Same path as getSlotChart, but returned as c_2 instead of a Call.
     */
    @e_2("rest/v2/scratch")
    c_2<ResponseDTO> getSlotChartByObs(@q("mobile") String mobile);


    @e_2("rest/v2/redeem")
    Call<ResponseDTO> getRedeemChart(@q("mobile") String mobile);

    @l("rest/v2/user/add")
    Call<ResponseDTO> addUser(@q(value = "mobile") String mobile);


    @l("rest/v2/user_reward_record")
    Call<ResponseDTO> submitReward(@q(value = "mobile") String mobile, @a_2 List<UserRewardRecord> userRewardRecords);

    @e_2("rest/v2/user_reward_config")
    Call<ResponseDTO> getRewardChart(@q("mobile") String mobile);

    @e_2("rest/v2/cash_out/config")
    c_2<ResponseDTO> getCashOutConfigObs(@q("mobile") String mobile);


    /**
     * 申请提现请求
     */
    @l("rest/v2/cash_out/apply")
    c_2<ResponseDTO> apply(@q("mobile") String mobile,@a_2 CashOutAccount account);

    @e_2("rest/v2/cash_out/history")
    c_2<ResponseDTO> cashHistory(@q("mobile") String mobile);




}
