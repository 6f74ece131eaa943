/*
 * Sends an email address to the statistics server together with the encrypted mobile identifier,
 * and reports the outcome through a two-method listener. email stores the listener in a shared
 * field and enqueues the request. The callback reports success only when the HTTP status is 200
 * and the body's isSuccess is true. A network error, any other status or an unsuccessful body is
 * reported as failure.
 */
package com.bridarel.knifehit.bounty.base.netConfig;

import app.account.MobileInfo;
import app.util.Logger;

import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.retrofit.BaseRetrofit;
import com.bridarel.knifehit.bounty.base.stat.retrofit.service.StatService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EmailManager {
    public static EmailManager mInstance;
    public static Retrofit mStatRetrofit = null;
    /**
     * Each call to email overwrites this, so replies to earlier pending requests are delivered to
     * the most recent listener.
     */
    public EmailResponseListener mListener;

    /**
     * Exactly one of the two methods runs per completed request; a null listener receives nothing.
     */
    public interface EmailResponseListener{
        public void responseSucc();
        public void responseFail();
    }

    public EmailManager() {
        mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
    }

    public static EmailManager getInstance() {
        if (null == mInstance) {
            synchronized (EmailManager.class) {
                if (null == mInstance) {
                    mInstance = new EmailManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Returns immediately, and the outcome arrives later through the listener.
     */
    public void email(String email,EmailResponseListener listener){
        mListener = listener;
        StatService serviceStat = mStatRetrofit.create(StatService.class);
        Call<ResponseDTO> call = serviceStat.email(MobileInfo.getEncryptedMobile(),email);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                if(mListener != null) {
                    mListener.responseFail();
                }
            }
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if (response.code() == 200) {
                    Logger.debug("shot", "onResponse success");

                    ResponseDTO dto = response.body();
                    // Success requires both the 200 status checked above and the server's own
                    // success flag in the body.
                    if (dto.isSuccess()) {
                        if(mListener != null) {
                            mListener.responseSucc();
                        }
                        Logger.debug("shot", "onResponse phare success :20000");
                    } else {
                        Logger.debug("shot", "onResponse phare failure:" + dto.getCode());
                        if(mListener != null) {
                            mListener.responseFail();
                        }
                    }
                }else{
                    Logger.debug("shot", "onResponse fail");
                    if(mListener != null) {
                        mListener.responseFail();
                    }
                }
            }
        });
    }
}
