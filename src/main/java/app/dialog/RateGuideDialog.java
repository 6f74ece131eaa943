/*
 * Shows a five-star rating prompt, records each showing in shared preferences and statistics, and
 * routes the tap by score. initViews sizes the dialog, wires the five stars to onClick, creates
 * the handler, bumps the show counter and stores the show time. onClick fills the stars up to the
 * tapped one; one to three stars lead to a feedback dialog and four or five to the store page,
 * each posted on the shared StarHandler with a 500 ms delay. The back key clears any pending post,
 * reports true to the listener and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.BoolCallback;
import app.util.ToastUtils;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;
import com.bridarel.knifehit.bounty.base.stat.util.PackageUtil;

import java.lang.ref.WeakReference;

public class RateGuideDialog extends LayoutDialog implements View.OnClickListener {

    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    public BoolCallback listener;

    /**
     * Created in initViews and shared by both rating paths and the back key, so clearing it
     * cancels whichever delayed step is still pending.
     */
    public StarHandler handler;

    public static class StarHandler extends Handler {

        /**
         * Held weakly, so a message waiting in the queue does not keep the dialog strongly
         * reachable.
         */
        public WeakReference<RateGuideDialog> dialogRef;

        public StarHandler(RateGuideDialog dialog) {
            dialogRef = new WeakReference<RateGuideDialog>(dialog);
        }
    }

    public RateGuideDialog(Context context) {
        super(context);
    }

    /**
     * Without a listener no result is reported on either path or on back, and the low path builds
     * FeedbackDialog without one.
     */
    public RateGuideDialog(Context context, BoolCallback listener) {
        this(context);

        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate_guide;
    }

    @Override
    public void initViews() {
        // Only a star tap or the back key closes the dialog.
        setCanceledOnTouchOutside(false);

        ConstraintLayout dialog_all = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog_all.getLayoutParams();
        // Gives the root container a fixed 252 by 176 dp size, converted to pixels for the current
        // screen.
        layoutParams.width = DisplayUtils.dip2px(context, 252f);
        layoutParams.height = DisplayUtils.dip2px(context, 176f);

        this.star1 = findViewById(R.id.rate_confirm_start1);
        this.star2 = findViewById(R.id.rate_confirm_start2);
        this.star3 = findViewById(R.id.rate_confirm_start3);
        this.star4 = findViewById(R.id.rate_confirm_start4);
        this.star5 = findViewById(R.id.rate_confirm_start5);

        this.star1.setOnClickListener(this);
        this.star2.setOnClickListener(this);
        this.star3.setOnClickListener(this);
        this.star4.setOnClickListener(this);
        this.star5.setOnClickListener(this);

        handler = new StarHandler(this);

        // The counter defaults to 0 when missing, so the first showing stores 1; the time stored
        // is wall-clock milliseconds.
        int showTimes = SharedPreferencesDataManager.getInstance().getInt("key_rate_show_times", 0);
        SharedPreferencesDataManager.getInstance().putInt("key_rate_show_times", showTimes + 1);
        SharedPreferencesDataManager.getInstance().putLong("key_rate_pre_show_time", System.currentTimeMillis());

        StatisticsManager.setStatWithInfo("rate_dialog_show");
    }

    public final void onLowRateClick() {
        StatisticsManager.setStatWithInfo("rate_low_click");
        if (handler != null) {
            // A later tap replaces a step still waiting, so only one dialog or store page opens.
            handler.removeCallbacksAndMessages(null);
            // During the 500 ms wait the filled stars stay on screen; dismiss then runs before the
            // feedback dialog is built.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();

                    // The listener is handed on to FeedbackDialog rather than called here, unlike
                    // the high-rating path.
                    FeedbackDialog feedbackDialog = listener != null ? new FeedbackDialog(getContext(), listener) : new FeedbackDialog(getContext());
                    feedbackDialog.show();
                }
            }, 500);
        }
    }

    public final void onHighRateClick() {
        StatisticsManager.setStatWithInfo("rate_high_show");
        if (handler == null) {
            return;
        }

        // Saved before the delay, so the high rating is remembered even if the back key cancels
        // the pending store launch.
        SharedPreferencesDataManager.getInstance().putBoolean("key_rate_should_show", false);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Reports true before the dialog is dismissed and the store is opened.
                    listener.onResult(true);
                }

                dismiss();
                // The market URI is passed first and the web page second; a true return shows the
                // no-market toast.
                if (PackageUtil.goToMarketOrBrowser(context, "market://details?id=com.knifehit.cash.bounty", "https://play.google.com/store/apps/details?id=com.knifehit.cash.bounty")) {
                    ToastUtils.showShortToastRes(R.string.no_googlemarket_tip);
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        // Stars 1 to 3 take the low path and 4 to 5 the high path; for example, tapping star 4
        // fills stars 1 to 4 and then schedules the store launch.
        switch (v.getId()) {
            case R.id.rate_confirm_start1:
                updateStars(1);
                onLowRateClick();
                break;
            case R.id.rate_confirm_start2:
                updateStars(2);
                onLowRateClick();
                break;
            case R.id.rate_confirm_start3:
                updateStars(3);
                onLowRateClick();
                break;
            case R.id.rate_confirm_start4:
                updateStars(4);
                onHighRateClick();
                break;
            case R.id.rate_confirm_start5:
                updateStars(5);
                onHighRateClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancels a pending star action first so no feedback dialog or store page opens after the
        // dialog closes, then reports true as the high path does.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (listener != null) {
                listener.onResult(true);
            }
            dismiss();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fills stars 1 through num with the selected image and leaves the rest as they are; for
     * example, num 3 fills three stars and num 0 or below fills none.
     */
    public final void updateStars(int num) {
        if (num > 0) {
            this.star1.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 1) {
            this.star2.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 2) {
            this.star3.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 3) {
            this.star4.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (num > 4) {
            this.star5.setImageResource(R.drawable.rate_guide_star_select);
        }
    }
}
