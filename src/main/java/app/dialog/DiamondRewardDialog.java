/*
 * Shows a reward popup whose title highlights the coin amount, with a pulsing coin button, a
 * spinning light behind it, and a close button that appears only after a three-second countdown.
 * Tapping the coin opens a rewarded ad; when that ad closes, its result goes to the caller's
 * listener and the dialog is dismissed. Tapping close reports a failed reward instead. Once
 * onCreate returns, an express banner ad is fetched on a later main-thread pass and rendered into
 * a container. closeAd is the one place in this class that dismisses: it destroys the banner tool,
 * stops the pulse loop and dismisses while the activity is still alive.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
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
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdCloseListener;
import com.bridarel.knifehit.bounty.base.tt.tool.TTExpressTool;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiamondRewardDialog extends Dialog implements View.OnClickListener, TTAdCloseListener {

    /**
     * Set only by the three-argument constructor, as is activity. With the two-argument
     * constructor both stay null, so isContextDestroyed reports true and closeAd never dismisses.
     */
    public Context context;
    public Activity activity;
    /**
     * Banner ad, either returned directly by getExpressAd or delivered later through its loaded
     * callback. The close button destroys it.
     */
    public TTNativeExpressAd expressAd;

    public TextView titleText; // 标题
    public Button countButton; // 倒计时
    public ImageView lightIcon; // 光效
    public ImageView coinIcon; // 翻倍奖励按钮
    public ImageView closeButton; // 关闭
    public FrameLayout expressContainer; // 横幅广告容器
    /**
     * Obtained in the task posted from onCreate and destroyed by closeAd; it stays null until that
     * task runs, or when no tool is available.
     */
    public TTExpressTool expressTool;

    /**
     * Shown after a plus sign in the title, so "50" becomes "+50". It is kept as text and never
     * parsed.
     */
    public String coinAmount; // 奖励数量
    /**
     * onCountdownTick decrements it once per second, and the close button appears when it reaches
     * zero, about three seconds after initViews.
     */
    public int countdown = 3; // 倒计时。单位：秒

    /**
     * May be null, and every use checks for that. It receives the rewarded ad's success flag and
     * stat type, or (false, 0) from the close button.
     */
    public RewardAdCloseListener closeListener; // 广告关闭监听
    /**
     * Kept as a field so closeAd can stop the self-restarting pulse started in
     * startScaleAnimation.
     */
    public AnimatorSet scaleAnimatorSet;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    /**
     * Set on the first active-download callback, so the in-progress message is logged only once
     * per dialog.
     */
    public boolean downloadStarted = false;// 是否开始下载，用于处理暂停和继续的状态记录


    // 关闭按钮倒计时，每秒触发一次
    public CloseHandler closeHandler = new CloseHandler(this);

    /**
     * Drives the countdown: each delayed message with code 999 calls back into the dialog, which
     * then schedules the next one. The dialog is held through a weak reference, so a pending
     * delayed message does not on its own keep the dialog reachable. Once the dialog is collected,
     * messages are ignored.
     */
    public static class CloseHandler extends Handler {
        public WeakReference<DiamondRewardDialog> dialogRef;

        public CloseHandler(DiamondRewardDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 999
                    && dialogRef != null
                    && dialogRef.get() != null) {
                // Clears any other queued tick before handling this one, so at most one tick is
                // ever pending; onCountdownTick posts the next.
                this.removeCallbacksAndMessages(null);
                dialogRef.get().onCountdownTick();
            }
        }
    }

    public DiamondRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Main constructor: outside touches do not cancel the dialog, and the given activity serves
     * both as the ad host and as the context checked before dismissal.
     */
    public DiamondRewardDialog(Activity activity, String coinAmount, RewardAdCloseListener closeListener) {
        this(activity, R.style.PickerDialog);
        this.setCanceledOnTouchOutside(false);
        this.coinAmount = coinAmount;
        this.activity = activity;
        this.context = activity;
        this.closeListener = closeListener;
    }

    /**
     * The back key is swallowed, so the dialog leaves only through closeAd. That is reached from
     * the close button, the rewarded ad's close callback, or adClose.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
        return;
    }

    /**
     * 广告关闭
     */
    @Override
    public void adClose(boolean isRewardSuccess) {
        // Ends the dialog whatever the reward outcome; the flag is not forwarded to closeListener
        // on this path.
        closeAd();
    }

    /**
     * 视图监听回调
     */
    @Override
    public void onClick(View view) {
        // Handles two ids. The coin button starts the rewarded ad and leaves the dialog open until
        // that ad's close callback fires. The close button ends everything at once with a failed
        // result.
        int id = view.getId();

        if (id == R.id.coin_double_iv) {
            StatisticsManager.setStatWithInfo("fu_dialog_reward_ad_btn_click");
            // The dialog stays visible while the rewarded ad plays. On close, the caller first
            // receives the ad's success flag and stat type, and only then is this dialog torn
            // down.
            UnityTool.showRewardAD(activity, "reward_type_double_speed", false, new RewardAdCloseListener() {
                @Override
                public void adClose(boolean isRewardSuccess, int statType) {
                    if (closeListener != null) {
                        closeListener.adClose(isRewardSuccess, statType);
                    }
                    closeAd();
                }
            });
        } else if (id == R.id.close) {
            // The close path destroys the banner itself and reports (false, 0) to the caller, so
            // no reward is signalled.
            if (expressAd != null) {
                expressAd.destroy();
            }
            if (closeListener != null) {
                closeListener.adClose(false, 0);
            }
            closeAd();
        }
    }

    /**
     * Tears down in a fixed order: the banner tool first, then the pulse animation, then the
     * window.
     */
    public final void closeAd() {
        if (expressTool != null) {
            expressTool.onDestroy();
        }
        // the pulse restarts itself from its end listener, so that goes first
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
        }

        // Dismissal is skipped once the owning activity is finishing or destroyed, as judged by
        // isContextDestroyed.
        if (!isContextDestroyed()) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because initViews uses the views it looks
        // up without null checks.
        this.setContentView(R.layout.diamond_get_dialog);
        this.setCanceledOnTouchOutside(false);

        // 初始化视图
        initViews();

        // 尝试获取横幅广告信息
        ThreadUtils.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted with zero delay, so this runs only after onCreate has returned. The
                // banner can arrive two ways: getExpressAd may return one right away, which is
                // rendered below, or report it later through adLoaded, which stores and renders it
                // then.
                expressTool = UnityTool.getExpressTool(activity, "express_type");
                if (expressTool != null) {
                    expressAd = expressTool.getExpressAd(
                            activity,
                            "express_type",
                            new ExpressAdLoadedListener() {
                                @Override
                                public void adLoaded(TTNativeExpressAd ttNativeExpressAd, boolean needRemain) {
                                    if (ttNativeExpressAd != null) {
                                        expressAd = ttNativeExpressAd;
                                        renderExpressAd(ttNativeExpressAd);
                                    }
                                }
                            },
                            new AdCloseListener() {
                                // Banner close events are ignored here.
                                @Override
                                public void adClose(boolean isRewardSuccess) {
                                }
                            });
                }

                // Renders an ad that was returned synchronously. If getExpressAd returned null,
                // rendering waits for adLoaded.
                if (expressAd != null) {
                    renderExpressAd(expressAd);
                }
            }
        }, 0);
    }


    /**
     * Looks up views from the layout set in onCreate and wires the coin and close views to
     * onClick. It hides the close button until the countdown ends, schedules the first tick one
     * second out, and starts both animations.
     */
    public final void initViews() {
        titleText = findViewById(R.id.coin_double_title);
        lightIcon = findViewById(R.id.icon_light);
        closeButton = findViewById(R.id.close);
        countButton = findViewById(R.id.count_btn);
        coinIcon = findViewById(R.id.coin_double_iv);
        coinIcon.setVisibility(View.VISIBLE);
        coinIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.GONE);

        expressContainer = findViewById(R.id.express_container);

        closeHandler.sendEmptyMessageDelayed(999, 1000);

        updateTitleText();
        startScaleAnimation();
        startIconRotation();
    }

    /**
     * 设置标题
     */
    public final void updateTitleText() {
        // The amount with its plus sign is put into the title format, then found again in the
        // result so that only that span turns red. For a format like "Get %s" and amount "20",
        // text is "Get +20", startIndex is 4 and endIndex is 7. With the inclusive flags, text
        // inserted at either edge of the span would also be coloured.
        String fullText = "+" + coinAmount;
        String text = String.format(getContext().getResources().getString(R.string.diamond_title), fullText);

        // 设置指定段落的颜色
        int startIndex = text.indexOf(fullText);
        int endIndex = startIndex + fullText.length();

        // 创建带颜色的Span
        SpannableString spannable = new SpannableString(text);

        if (!TextUtils.isEmpty(fullText)) {
            // 设置指定段落的颜色
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF363C")),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
        }

        titleText.setText(spannable);
    }

    /**
     * 启动金币缩放动画
     */
    public final void startScaleAnimation() {
        // Each axis goes from 0.95 to 1.05 in 500 ms and then, with one reverse repeat, back to
        // 0.95. One pass of the set therefore lasts 1000 ms and ends at the starting scale, so the
        // restart in the end listener loops without a jump.
        scaleXAnimator = ObjectAnimator.ofFloat(coinIcon, "scaleX", 0.95f, 1.05f);
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleXAnimator.setDuration(500);
        scaleXAnimator.setRepeatCount(1);

        scaleYAnimator = ObjectAnimator.ofFloat(coinIcon, "scaleY", 0.95f, 1.05f);
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setDuration(500);
        scaleYAnimator.setRepeatCount(1);

        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);

        // 设置动画监听器，实现无限循环
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画播放完成后重新开始
                scaleAnimatorSet.start();
            }
        });

        scaleAnimatorSet.start();
    }

    /**
     * Activity is tested before ContextThemeWrapper because Activity extends it; with the checks
     * reversed, a finished activity would count as alive. A theme wrapper that is not an activity
     * counts as alive, while a null context or any other kind counts as destroyed.
     */
    public boolean isContextDestroyed() {
        if (context != null) {
            if (context instanceof Activity) {
                return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
            } else if (context instanceof ContextThemeWrapper) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动光线图标的旋转动画
     */
    public final void startIconRotation() {
        // Returns without animating when the layout has no light view.
        if (lightIcon == null) {
            return;
        }

        // 创建旋转动画
        RotateAnimation rotate = new RotateAnimation(
                0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        // 设置动画参数
        rotate.setDuration(3000); // 3秒完成一圈
        rotate.setInterpolator(new LinearInterpolator()); // 匀速旋转
        rotate.setRepeatCount(Integer.MAX_VALUE); // 无限循环

        // 设置结束时保持旋转状态
        rotate.setFillAfter(true);

        // 开始动画
        lightIcon.startAnimation(rotate);
    }

    /**
     * Traced from countdown 3: the ticks at about 1 s and 2 s show 2 and 1 and schedule the next
     * tick. The third tick brings it to 0, drops the handler for good, and swaps the countdown
     * button for the close button. If countButton is null, a tick only decrements and schedules
     * nothing more, so the countdown stops.
     */
    public final void onCountdownTick() {
        countdown--;

        if (countButton != null) {
            if (countdown <= 0) { // 启动关闭按钮
                if (closeHandler != null) {
                    closeHandler.removeCallbacksAndMessages(null);
                    closeHandler = null;
                }
                countButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                if (closeHandler != null) {
                    closeHandler.removeCallbacksAndMessages(null);
                    closeHandler.sendEmptyMessageDelayed(999, 1000);
                }
                countButton.setText(String.valueOf(countdown));
            }
        }
    }

    /**
     * 显示 View 广告
     */
    public final void renderExpressAd(TTNativeExpressAd ttExpressAd) {
        // Renders the banner and attaches its listeners. The ad view enters expressContainer only
        // in onRenderSuccess, replacing what was shown before, so a failed render leaves the
        // container as it was. Any exception from these SDK calls is caught and dropped, leaving
        // the dialog without a banner.
        if (ttExpressAd == null) {
            return;
        }

        try {
            ttExpressAd.render();

            // 监听广告交互
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                    expressContainer.removeAllViews();
                    expressContainer.addView(view);
                }
            });

            // dislike设置
            setupDislike(ttExpressAd, false);


            // 如果是下载类型的广告，可以设置下载回调
            if (ttExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                // Ads that are not the download type need no download listener, so setup ends
                // here.
                return;
            }

            ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    Logger.error("tt_express", "点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloadStarted) {
                        downloadStarted = true;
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
        } catch (Exception e) {
        }
    }

    /**
     * renderExpressAd passes customize false, which uses the SDK's default dislike dialog and only
     * logs the choice. With customize true, the ad's filter words feed a FilterDislikeDialog, and
     * a selection there clears the banner container. An ad without filter words then gets no
     * dislike handling at all.
     */
    public final void setupDislike(TTNativeExpressAd mTTAd, boolean customize) {
        if (customize) { // 自定义dislike
            //选择过滤词后，手动remove view
            final List<FilterWord> words = mTTAd.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final FilterDislikeDialog dialog = new FilterDislikeDialog(activity, words);
            dialog.setSelectListener(new FilterDislikeDialog.OnFilterWordSelectListener() {
                @Override
                public void onWordSelected(FilterWord filterWord) {
                    Logger.error("tt_express", "点击 " + filterWord.getName());
                    expressContainer.removeAllViews();
                }
            });

            mTTAd.setDislikeDialog(dialog);
            return;
        }

        // 默认的dialog
        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Logger.error("tt_express", "点击 " + value);
            }

            @Override
            public void onCancel() {
                Logger.error("tt_express", "点击取消 ");
            }
        });
    }
}
