/*
 * Handler that asks the Unity player for the current money and takes the answer back as messages.
 * A message with what 0 marks the messenger as ready. A message with what 1 carries a JSON string
 * that is parsed into a CashBean, cached here, and copied into shared preferences. The getters
 * return empty strings until such a result has arrived.
 */
package com.bridarel.knifehit.bounty.base.unity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Type;

public class MessengerHandler extends Handler {
    public static final int GET_CURRENT_MONEY_RESULT = 1;
    public static final int MESSENGER_INITED = 0;
    /**
     * Set only by a MESSENGER_INITED message; nothing in this class resets it.
     */
    public boolean isMessengerInited = false;
    public Gson gson = new Gson();
    public CashBean cashBean;

    public MessengerHandler() {
    }

    /**
     * Only this constructor sends the money request at once; the no-argument one waits for an
     * explicit getCurrentMoney call.
     */
    public MessengerHandler(Looper looper) {
        super(looper);
        getCurrentMoney();
    }

    /**
     * Returns the ready flag as it stands when the request is sent, not the answer, so a call from
     * the constructor always returns false.
     */
    public boolean getCurrentMoney() {
        //这是向 Unity 发送消息的方法
        UnityPlayer.UnitySendMessage("Messenger", "GetCurrentMoney", "");
        return isMessengerInited;
    }

    /**
     * Returns an empty string while no result has been parsed, so callers never get null from a
     * missing bean.
     */
    public String getDollars() {
        if (cashBean != null) {
            return cashBean.getDollars();
        } else {
            return "";
        }
    }

    public String getLocalCurrency() {
        if (cashBean != null) {
            return cashBean.getLocalCurrency();
        } else {
            return "";
        }
    }

    //这是处理 Unity 发送过来的消息的方法
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSENGER_INITED:
                isMessengerInited = true;
                break;
            case GET_CURRENT_MONEY_RESULT:
                Log.i("getCurrentMoney", (String) msg.obj);
                Type cashBeanType = new TypeToken<CashBean>() {
                }.getType();
                // The payload is read through toString, and a null parse result leaves the cache
                // null, so both getters fall back to empty strings.
                cashBean = gson.fromJson(msg.obj.toString(), cashBeanType);

                if (cashBean != null) {
                    try {
                        // The local amount is stored under "current_count" and the dollar amount
                        // under "trans_count"; a failure while writing is ignored and does not
                        // undo the cached bean.
                        SharedPreferencesDataManager.getInstance().putString("current_count", cashBean.getLocalCurrency());
                        SharedPreferencesDataManager.getInstance().putString("trans_count", cashBean.getDollars());
                    } catch (Exception e) {

                    }

                }
                break;
            default:
                break;
        }
    }
}
