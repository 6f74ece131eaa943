/*
 * Shows a reward dialog that counts down three seconds before offering a close button, spins a
 * light icon, and fills a container with an express ad. onCreate builds the views, starts the
 * countdown and then posts the ad request to the main thread. CountdownHandler sends message 999
 * once a second into tickCountdown, which reschedules it until the count reaches zero and the
 * close button appears. Both the close button and the ad-close callback end in closeDialog, which
 * releases the ad tool and, while the context is still usable, credits the coin reward, notifies
 * closeListener and dismisses. Back presses do nothing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Logger;
import app.util.ThreadUtils;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdCloseListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.ExpressAdLoadedListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.RewardAdCloseListener;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdCloseListener;
import com.bridarel.knifehit.bounty.base.tt.tool.TTExpressTool;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts as the close button's click listener and as the ad close listener, so both paths lead to
 * closeDialog.
 */
public class CoinDoubleDialog extends Dialog implements View.OnClickListener, TTAdCloseListener {
    public Button countButton;

    public ImageView closeButton;

    public TextView bottomTitle;

    public ImageView lightIcon;

    public FrameLayout expressContainer;

    public Context context;

    public Activity activity;

    // 奖励信息
    public RewardConfigBean rewardConfig;

    // 广告加载
    public TTNativeExpressAd expressAd;

    public TTExpressTool expressTool;


    public RewardAdCloseListener closeListener;

    /**
     * Created as the dialog is constructed, so it runs on that thread's looper; tickCountdown sets
     * it to null when the count ends, which stops any rescheduling.
     */
    public CountdownHandler handler = new CountdownHandler(this);

    // 3秒关闭
    public int countdown = 3;

    /**
     * Becomes true at the first active download callback, so that state is logged once per dialog.
     */
    public boolean downloading = false;

    /**
     * The activity is stored as both activity and context, so isContextInvalid takes its Activity
     * branch and checks whether it is destroyed or finishing.
     */
    public CoinDoubleDialog(final Activity activity, RewardConfigBean config, RewardAdCloseListener listener) {
        this(activity, R.style.PickerDialog);
        this.activity = activity;
        this.context = activity;
        this.rewardConfig = config;
        this.closeListener = listener;
    }

    /**
     * Leaves activity, context and rewardConfig unset; rewardConfig must be set before onCreate
     * because initViews reads its coin amount.
     */
    public CoinDoubleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_double_dialog);
        // Together with the empty onBackPressed, this keeps the dialog open until it is closed by
        // code or by the close button.
        setCanceledOnTouchOutside(false);

        initViews();

        // 加载广告
        ThreadUtils.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                // A null tool skips the request, and expressAd keeps whatever value it had.
                expressTool = UnityTool.getExpressTool(activity, "express_type");
                if (expressTool != null) {
                    // The returned ad, if any, is stored right away; an ad delivered later through
                    // adLoaded replaces it and is shown, and fromHistory is not used.
                    CoinDoubleDialog.this.expressAd = expressTool.getExpressAd(activity, "express_type", new ExpressAdLoadedListener() {
                        @Override
                        public void adLoaded(TTNativeExpressAd expressAd, boolean fromHistory) {
                            if (expressAd != null) {
                                CoinDoubleDialog.this.expressAd = expressAd;
                                showExpressAd(expressAd);
                            }
                        }
                    }, new AdCloseListener() {
                        // Closing the ad itself does nothing here; only the close button or this
                        // dialog's own adClose close the dialog.
                        @Override
                        public void adClose(boolean isClose) {

                        }
                    });
                }
                // Shows an ad that getExpressAd returned directly, rather than one delivered later
                // through adLoaded.
                if (CoinDoubleDialog.this.expressAd != null) {
                    showExpressAd(CoinDoubleDialog.this.expressAd);
                }
            }
        }, 0L);
    }

    // 返回键
    @Override
    public void onBackPressed() { }

    /**
     * Only the close view is handled; its ad is destroyed before closeDialog runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                TTNativeExpressAd expressAd = this.expressAd;
                if (expressAd != null) {
                    expressAd.destroy();
                }
                closeDialog();
                break;
        }
    }

    /**
     * Ignores isClose and always runs closeDialog.
     */
    @Override
    public void adClose(boolean isClose) {
        closeDialog();
    }

    /**
     * The ad tool is destroyed first, whatever state the context is in. If the context is no
     * longer usable, it returns early, so no coins are credited, the listener is not called and
     * the dialog is not dismissed. Otherwise it credits, calls the listener with (false, 0) and
     * dismisses.
     */
    public final void closeDialog() {
        if (expressTool != null) {
            expressTool.onDestroy();
        }
        if (isContextInvalid()) {
            return;
        }
        UnityTool.incCoinReward(rewardConfig);
        if (closeListener != null) {
            closeListener.adClose(false, 0);
        }
        dismiss();
    }

    /**
     * Activity is checked before ContextThemeWrapper because an Activity is also a
     * ContextThemeWrapper. A null context counts as invalid, and so does any context that is
     * neither type.
     */
    public boolean isContextInvalid() {
        boolean result = context == null;
        if (!result) {
            if (context instanceof Activity) {
                result = ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
            } else if (context instanceof ContextThemeWrapper) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    public final void initViews() {
        lightIcon = findViewById(R.id.icon_light);
        closeButton = findViewById(R.id.close);
        countButton = findViewById(R.id.count_btn);

        closeButton.setOnClickListener(this);

        bottomTitle = findViewById(R.id.coin_double_bottom_title);
        // Fills the format string's placeholder with the reward's coin amount.
        bottomTitle.setText(String.format(getContext().getString(R.string.coin_dialog_bottom_title), rewardConfig.getGoldCoin()));

        expressContainer = findViewById(R.id.express_container);

        // 默认把关闭图标隐藏
        closeButton.setVisibility(View.GONE);
        // 开始计时
        handler.sendEmptyMessageDelayed(999, 1000);
        // 开始光转动画
        startIconAnimation();
    }

    /**
     * Starting from 3, the ticks at about 1 s and 2 s show "2" and "1", and the tick at 3 s
     * reaches 0, hides the count button and shows close. If countButton is null, the count drops
     * but no new tick is scheduled, so the countdown stops.
     */
    public final void tickCountdown() {
        countdown--;
        if (countButton != null) {
            if (countdown <= 0) {
                if (handler != null) {
                    // Removing pending ticks and dropping the handler means no later message can
                    // run tickCountdown again.
                    handler.removeMessages(999);
                    handler = null;
                }
                countButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                if (handler != null) {
                    // Clearing before sending keeps at most one tick pending.
                    handler.removeMessages(999);
                    handler.sendEmptyMessageDelayed(999, 1000);
                }
                countButton.setText(String.valueOf(countdown));
            }
        }
    }

    /**
     * The ad view reaches the screen only through onRenderSuccess. Any exception thrown while the
     * listeners are being wired is swallowed, so a failing ad leaves the container as it was.
     */
    public final void showExpressAd(TTNativeExpressAd expressAd) {
        if (expressAd == null) {
            return;
        }

        try {
            expressAd.render();
            //广告view的点击事件回调
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    Logger.error("tt_express", "广告被点击");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Logger.error("tt_express", "广告展示");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.error("tt_express", msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Logger.error("tt_express", "渲染成功");
                    // Clearing first keeps only the newest rendered ad in the container.
                    expressContainer.removeAllViews();
                    expressContainer.addView(view);
                }
            });
            //dislike设置
            setupDislike(expressAd, false);
            // Only download-type ads get a download listener; other ads return here.
            if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                return;
            }
            //下载监听设置
            expressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    Logger.error("tt_express", "点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloading) {
                        downloading = true;
                        Logger.error("tt_express", "下载中，点击暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.error("tt_express", "下载暂停，点击继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.error("tt_express", "下载失败，点击重新下载");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Logger.error("tt_express", "点击安装");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Logger.error("tt_express", "安装完成，点击图片打开");
                }
            });
        } catch (Exception ignore) {

        }
    }

    /**
     * With isUserFilter true, the ad's filter words go into a FilterDislikeDialog, and choosing a
     * word empties the ad container; an ad with no words gets no dialog. With false, the dislike
     * callback only logs. This dialog calls it only with false.
     */
    public final void setupDislike(TTNativeExpressAd ad, boolean isUserFilter) {
        if (isUserFilter) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final FilterDislikeDialog dislikeDialog = new FilterDislikeDialog(activity, words);
            dislikeDialog.setSelectListener(new FilterDislikeDialog.OnFilterWordSelectListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {
                    Logger.error("tt_express", "点击 " + filterWord.getName());
                    //屏蔽广告
                    expressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int index, String enforce) {
                    Logger.error("tt_express", "点击 " + enforce);
                }

                @Override
                public void onCancel() {
                    Logger.error("tt_express", "点击取消 ");
                }
            });
        }
    }

    /**
     * Spins the icon about its centre from 0 to 359 degrees, one turn every 3000 ms at constant
     * speed. Integer.MAX_VALUE repeats keep it turning for as long as the dialog stays up, and
     * fillAfter holds the last frame when the animation ends.
     */
    public final void startIconAnimation() {
        if (lightIcon != null) {
            RotateAnimation animation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(3000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Integer.MAX_VALUE);
            animation.setFillAfter(true);
            lightIcon.startAnimation(animation);
        }
    }

    /**
     * Static and holding only a weak reference, so pending delayed messages do not keep the dialog
     * reachable.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<CoinDoubleDialog> dialogRef;

        public CountdownHandler(CoinDoubleDialog dialog) {
            dialogRef = new WeakReference<CoinDoubleDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 999:
                    // If the dialog has been collected, the message is dropped and the countdown
                    // ends.
                    if (dialogRef != null && dialogRef.get() != null) {
                        // Clears any duplicate ticks before running this one; tickCountdown
                        // schedules the next.
                        removeMessages(999);
                        dialogRef.get().tickCountdown();
                    }
                    break;
            }
        }
    }
}
