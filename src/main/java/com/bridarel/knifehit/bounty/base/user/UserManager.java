/*
 * Singleton that queues reward records, registers the user with the server and uploads the queue
 * in batches, keeping its state in static fields. The queue is loaded from shared preferences on
 * first use, grows through submitRewardRecord, and is written back whenever an upload fails or is
 * put off. Each upload removes the records whose request ids the server confirms, then either
 * sends the next batch or fetches the reward config. getInstance must run before any call that
 * uses mUserService; the public entry points call it themselves, and the handle methods depend on
 * their callers having done so.
 */
package com.bridarel.knifehit.bounty.base.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.account.MobileInfo;
import app.update.UpdateRecord;
import app.util.Logger;

import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.retrofit.BaseRetrofit;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.ResponseUtil;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.RewardScene;
import com.bridarel.knifehit.bounty.base.user.bean.RewardUserBean;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardRecord;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardRecords;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UserManager {

    /**
     * Cap on the queue; submitRewardRecord stops adding new records once the list is larger than
     * this.
     */
    public static final int MAX_RECORD_NUM = 1000;
    /**
     * Largest batch sent in a single upload request.
     */
    public static final int MAX_PUSH_RECORD_NUM = 100;
    public static UserManager mInstance;
    public static IUserService mUserService;
    public static List<RewardConfigBean> mRewardConfigBeans;
    public static List<RewardScene> mRewardScenes;
    public static UserRewardConfigBean mUserRewardConfigBean;
    /**
     * The class adds and removes through this list but persists mRewardRecords, so both are
     * expected to refer to the same records.
     */
    public static ArrayList<UserRewardRecord> mRewardRecordList = new ArrayList<>();
    public static UserRewardRecords mRewardRecords;
    /**
     * Counter persisted under "key_user_reward_auto_inc_request_id", so request ids keep rising
     * across restarts.
     */
    public static AtomicInteger mRequestId;
    public static Gson mGson = new Gson();
    public static Retrofit mUserRetrofit;


    public UserManager() {
        mUserRetrofit = BaseRetrofit.getLongRetrofit();
        mUserService = mUserRetrofit.create(IUserService.class);
        // Starts from 0 when nothing is stored, so the first id handed out is 1.
        mRequestId = new AtomicInteger(SharedPreferencesDataManager.getInstance().getInt("key_user_reward_auto_inc_request_id", 0));
        getLocalRewardRecords();
    }

    /**
     * An empty stored string means no queue yet, so a fresh UserRewardRecords is created;
     * otherwise the JSON is parsed back.
     */
    private void getLocalRewardRecords() {
        String needUpdateData = SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "");
        if (TextUtils.isEmpty(needUpdateData)) {
            mRewardRecords = new UserRewardRecords();
        } else {
            Type type = new TypeToken<UserRewardRecords>() {
            }.getType();
            mRewardRecords = mGson.fromJson(needUpdateData, type);
        }

        mRewardRecordList = mRewardRecords.getUserRewardRecordList();
    }

    /**
     * Increments and then saves, so with 41 stored the call returns 42 and 42 is stored for the
     * next start.
     */
    public static Integer getRequestId() {
        getInstance();
        mRequestId.getAndIncrement();
        SharedPreferencesDataManager.getInstance().putInt("key_user_reward_auto_inc_request_id", mRequestId.get());
        return mRequestId.get();
    }

    /**
     * Writes only when the queue has records; an empty queue leaves the previously stored string
     * unchanged.
     */
    public static void saveNeedUpdateRecord() {
        if (mRewardRecords != null && mRewardRecordList != null && mRewardRecordList.size() > 0) {
            String recordsStr = mGson.toJson(mRewardRecords);
            SharedPreferencesDataManager.getInstance().putString("key_user_reward_need_update_data", recordsStr);
        }
    }

    /**
     * The empty string is what getLocalRewardRecords reads as "no saved queue".
     */
    public static void clearNeedUpdateData() {
        SharedPreferencesDataManager.getInstance().putString("key_user_reward_need_update_data", "");
    }

    /**
     * Unlike saveNeedUpdateRecord, this clears the stored copy when the queue is empty, so records
     * the server confirmed are not loaded again on the next start.
     */
    public static void handeleUpdateSuccRecords() {
        if (mRewardRecords == null || mRewardRecordList == null || mRewardRecordList.size() <= 0) {
            clearNeedUpdateData();
        } else {
            String recordsStr = mGson.toJson(mRewardRecords);
            SharedPreferencesDataManager.getInstance().putString("key_user_reward_need_update_data", recordsStr);
        }
    }

    /**
     * Double-checked creation; the constructor loads the saved queue and the counter, so any
     * static use of those fields must follow the first call.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    public static void getServerData() {
        getRewardChart();
    }

    public static IUserService getmUserService() {
        getInstance();
        return mUserService;
    }

    /**
     * A user counts as registered only when both a non-empty token and a non-zero id are stored.
     */
    public static boolean checkUserValid() {
        String userToken = SharedPreferencesDataManager.getInstance().getString("key_user_token", "");
        long userId = SharedPreferencesDataManager.getInstance().getLong("key_user_id", 0);
        if (TextUtils.isEmpty(userToken) || userId == 0) {
            return false;
        }
        return true;
    }

    /**
     * Registered users skip the request and go straight to the launch upload. Otherwise
     * registration is sent, and on success the token, id and any mobile id are stored before the
     * queue is flushed and the config fetched, since both of those need a valid user.
     */
    public static void addUesr() {
        getInstance();
        if (checkUserValid()) {
            submitRewardRecordByLaunch();
            return;
        }
        String mobile = MobileInfo.getEncryptedMobile();
        mUserService.addUser(mobile).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // A non-200 reply or a network failure only logs, so the user stays unregistered
                // until the next call.
                if (response.code() != 200) {
                    Logger.error("xyz", " addUesr isSuccess ,but respond code:" + response.code());
                    return;
                }
                ResponseDTO addUserResponseDTO = response.body();
                if (addUserResponseDTO.isSuccess()) {
                    Logger.error("xyz", "addUesr isSuccess");
                    RewardUserBean rewardUserBean = ResponseUtil.getUser(addUserResponseDTO);
                    String userToken = rewardUserBean.getUserToken();
                    long userId = rewardUserBean.getUserId();
                    String mobileId = rewardUserBean.getMobileId();
                    SharedPreferencesDataManager.getInstance().putString("key_user_token", userToken);
                    SharedPreferencesDataManager.getInstance().putLong("key_user_id", userId);
                    if (!TextUtils.isEmpty(mobileId)) {
                        SharedPreferencesDataManager.getInstance().putString("key_mobile_id", mobileId);
                        StatisticsManager.setMobileId();
                    }
                    submitRewardRecord(null);
                    getServerData();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Logger.error("xyz", "addUesr onFailure");
            }
        });
    }

    /**
     * Does nothing without a registered user. On success it replaces the cached config and both
     * lists; a null config bean leaves the old lists in place.
     */
    public static void getRewardChart() {
        getInstance();
        if (!checkUserValid()) {
            return;
        }
        String mobile = MobileInfo.getEncryptedMobile();
        mUserService.getRewardChart(mobile).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() != 200) {
                    Logger.error("xyz", " getRewardChart isSuccess ,but respond code is not 200");
                    return;
                }
                ResponseDTO rewardChartResponseDTO = response.body();
                if (rewardChartResponseDTO.isSuccess()) {
                    Logger.error("xyz", " getRewardChart isSuccess");
                    mUserRewardConfigBean = ResponseUtil.getRewardConfigBean(rewardChartResponseDTO);
                    if (mUserRewardConfigBean != null) {
                        mRewardConfigBeans = mUserRewardConfigBean.getConfigList();
                        mRewardScenes = mUserRewardConfigBean.getSceneList();
                    }
                } else {
                    Logger.error("xyz", " getRewardChart isSuccess,but respond code is :" + rewardChartResponseDTO.getCode());
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Logger.error("xyz", " getRewardChart onFailure");
            }
        });
    }

    /**
     * Used at launch. On success the confirmed records are removed, then either the next batch is
     * sent or, for the last batch, an UpdateRecord event is posted and the config fetched. An
     * unsuccessful reply saves the queue; a network failure only fetches the config and leaves the
     * queue in memory.
     */
    public static void handleRewardRecordByLaunch(List<UserRewardRecord> userRewardRecords, boolean isSubMore) {
        String mobile = MobileInfo.getEncryptedMobile();
        mUserService.submitReward(mobile, userRewardRecords).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() != 200) {
                    return;
                }
                ResponseDTO responseDTO = response.body();
                if (responseDTO.isSuccess()) {
                    List<Integer> submitSuccIds = ResponseUtil.getSuccRewardRequestIds(responseDTO);
                    handleSuccRequestId(submitSuccIds);
                    if (!isSubMore) {
                        EventBus.getDefault().post(new UpdateRecord(UpdateRecord.TABLE_NAME));
                        getServerData();
                    } else {//继续提交记录
                        submitRewardRecordByLaunch();
                    }
                    Logger.error("xyz", " submitRewardRecord launch isSuccess");
                } else {
                    saveNeedUpdateRecord();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                getServerData();
                Logger.error("xyz", " submitRewardRecord launch onFailure");
            }
        });
    }

    /**
     * Does nothing for an empty batch. A success removes the confirmed records and, when more were
     * left, continues through submitRewardRecord; an unsuccessful reply or failure saves the queue
     * for a later attempt.
     */
    public static void handleRewardRecord(List<UserRewardRecord> userRewardRecords, boolean isSubMore) {
        if (userRewardRecords == null || userRewardRecords.size() <= 0) {
            return;
        }
        String mobile = MobileInfo.getEncryptedMobile();
        mUserService.submitReward(mobile, userRewardRecords).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() != 200) {
                    return;
                }
                ResponseDTO responseDTO = response.body();
                if (responseDTO.isSuccess()) {
                    List<Integer> submitSuccIds = ResponseUtil.getSuccRewardRequestIds(responseDTO);
                    handleSuccRequestId(submitSuccIds);
                    if (isSubMore) {//继续提交记录
                        submitRewardRecord(null);
                    }
                    Logger.error("xyz", " submitRewardRecord isSuccess");
                } else {
                    saveNeedUpdateRecord();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                saveNeedUpdateRecord();
                Logger.error("xyz", " submitRewardRecord onFailure");
            }
        });
    }


    /**
     * Removes each queued record whose request id was confirmed. For queued ids [3, 4, 5] and
     * confirmed [3, 5], record 3 goes and 3 leaves the confirmed list, 4 stays, 5 goes, and the
     * empty confirmed list stops the loop; the remaining queue is then persisted.
     */
    public static void handleSuccRequestId(List<Integer> submitSuccIds) {
        if (submitSuccIds == null || submitSuccIds.size() <= 0 || (mRewardRecordList == null | mRewardRecordList.size() <= 0)) {
            return;
        }
        Iterator<UserRewardRecord> iterator = mRewardRecordList.iterator();
        while (iterator.hasNext()) {
            UserRewardRecord record = iterator.next();
            int requestId = record.getRequestId();
            if (submitSuccIds.contains(requestId)) {
                iterator.remove();
                // Boxing the id makes this remove by value; remove(int) would treat it as an
                // index. The caller's list is changed.
                submitSuccIds.remove(new Integer(requestId));
            }
            if (submitSuccIds.size() <= 0) {
                break;
            }
        }
        handeleUpdateSuccRecords();
    }

    /**
     * Adds an optional record, then decides whether to upload. Fewer than 5 records, or no
     * registered user, are only saved. Above 100, a copy of the first 100 is sent with isSubMore
     * true, so 250 records go as 100, 100, then a final 50 sent as the whole list.
     */
    public static void submitRewardRecord(UserRewardRecord rewardRecord) {
        synchronized (UserManager.class) {
            getInstance();
            if (rewardRecord != null && mRewardRecordList != null) {
                if (mRewardRecordList.size() <= MAX_RECORD_NUM) {
                    mRewardRecordList.add(rewardRecord);
                }
            }
            if (!checkUserValid()) {
                //如果没用户信息,把数据存起来,
                saveNeedUpdateRecord();
                return;
            }
            if (mRewardRecordList.size() < 5) {
                saveNeedUpdateRecord();
            } else if (mRewardRecordList.size() > MAX_PUSH_RECORD_NUM) {
                List<UserRewardRecord> user100RewardRecords;
                // Copied because subList is a view of the queue, and handleSuccRequestId removes
                // from the queue while the response is handled.
                user100RewardRecords = new ArrayList<>(mRewardRecordList.subList(0, MAX_PUSH_RECORD_NUM));
                Logger.error("test", "mRewardRecordList:" + mRewardRecordList.size() + " user100RewardRecords:" + user100RewardRecords.size());
                handleRewardRecord(user100RewardRecords, true);
            } else {
                handleRewardRecord(mRewardRecordList, false);
            }
        }
    }

    /**
     * Launch variant with no five-record minimum; an empty queue only fetches the config. At
     * exactly 100 records it still sends a batch marked as having more, and the following call
     * finds the queue empty and fetches the config.
     */
    public static void submitRewardRecordByLaunch() {
        synchronized (UserManager.class) {
            getInstance();
            if (!checkUserValid()) {
                saveNeedUpdateRecord();
                return;
            }
            if (mRewardRecordList.size() <= 0) {
                getServerData();
                return;
            }

            if (mRewardRecords == null || mRewardRecordList == null || mRewardRecordList.size() <= 0) {
                getServerData();
            } else if (mRewardRecordList.size() >= MAX_PUSH_RECORD_NUM) {
                List<UserRewardRecord> user100RewardRecords = new ArrayList<>(mRewardRecordList.subList(0, MAX_PUSH_RECORD_NUM));
                handleRewardRecordByLaunch(user100RewardRecords, true);
            } else {
                handleRewardRecordByLaunch(mRewardRecordList, false);
            }
        }
    }

    /**
     * A non-empty queue also starts addUesr, which registers the user or uploads the queue, before
     * false is returned.
     */
    public static boolean isAllRecordsEmpty() {
        getInstance();
        if (mRewardRecordList.size() <= 0) {
            return true;
        } else {
            addUesr();
        }
        return false;
    }

    /**
     * Falls back to ResponseUtil's local config when nothing has been fetched, and refreshes the
     * config and scene lists from whichever bean is used.
     */
    public static UserRewardConfigBean getLocalRewardConfigBean() {
        if (mUserRewardConfigBean == null) {
            mUserRewardConfigBean = ResponseUtil.getLocalRewardConfigBean();
        }

        if (mUserRewardConfigBean != null) {
            mRewardConfigBeans = mUserRewardConfigBean.getConfigList();
            mRewardScenes = mUserRewardConfigBean.getSceneList();
        }
        return mUserRewardConfigBean;
    }

    /**
     * Returns null rather than an empty list when no config list has been loaded.
     */
    public static List<RewardConfigBean> getUserRewardConfig() {
        if (mRewardConfigBeans != null && mRewardConfigBeans.size() > 0) {
            return mRewardConfigBeans;
        }
        return null;
    }

    public static List<RewardScene> getRewardSceneConfig() {
        if (mRewardScenes != null && mRewardScenes.size() > 0) {
            return mRewardScenes;
        }
        return null;
    }


}
