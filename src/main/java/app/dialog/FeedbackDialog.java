/*
 * Asks the user which of five feedback reasons apply, shown as tappable rows whose check boxes
 * toggle on each tap. Submitting sends all five flags in one network call, together with the
 * encrypted device info, and records which rows were checked as a statistic. The dialog closes
 * only when the server answers successfully. Cancel and the back key dismiss it while the context
 * is valid, and every closing path reports true to the optional callback.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.BoolCallback;
import app.util.ToastUtils;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.bean.Mobile;
import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.retrofit.BaseRetrofit;
import com.bridarel.knifehit.bounty.base.stat.retrofit.encrypt.DESUtils;
import com.bridarel.knifehit.bounty.base.stat.retrofit.service.StatService;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 反馈对话框
 */
public class FeedbackDialog extends LayoutDialog implements View.OnClickListener {

    /**
     * One per feedback row. Their checked states are the five flags submitted, in row order.
     */
    public CheckBox item1Checkbox;
    public CheckBox item2Checkbox;
    public CheckBox item3Checkbox;
    public CheckBox item4Checkbox;
    public CheckBox item5Checkbox;

    public BoolCallback feedbackListener;

    /**
     * Looks up views right after super returns, so the content view must already be set by then.
     * The root panel is sized to the screen width minus 20 dp: at density 3 on a 1080 px screen
     * that is 1080 - 60 = 1020 px. The cast requires the panel's parent to be a FrameLayout.
     */
    public FeedbackDialog(Context context) {
        super(context);
        ConstraintLayout dialog_all = findViewById(R.id.dialog_all);

        int screenWidth = DisplayUtils.getScreenWidth(this.context);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog_all.getLayoutParams();
        layoutParams.width = screenWidth - DisplayUtils.dip2px(this.context, 20);

        // 选项
        RelativeLayout feedbackItem1 = findViewById(R.id.feedback_item1);
        RelativeLayout feedbackItem2 = findViewById(R.id.feedback_item2);
        RelativeLayout feedbackItem3 = findViewById(R.id.feedback_item3);
        RelativeLayout feedbackItem4 = findViewById(R.id.feedback_item4);
        RelativeLayout feedbackItem5 = findViewById(R.id.feedback_item5);

        // 文本更新
        TextView itemText1 = feedbackItem1.findViewById(R.id.content);
        TextView itemText2 = feedbackItem2.findViewById(R.id.content);
        TextView itemText3 = feedbackItem3.findViewById(R.id.content);
        TextView itemText4 = feedbackItem4.findViewById(R.id.content);
        TextView itemText5 = feedbackItem5.findViewById(R.id.content);

        // 多选
        item1Checkbox = feedbackItem1.findViewById(R.id.checkbox);
        item2Checkbox = feedbackItem2.findViewById(R.id.checkbox);
        item3Checkbox = feedbackItem3.findViewById(R.id.checkbox);
        item4Checkbox = feedbackItem4.findViewById(R.id.checkbox);
        item5Checkbox = feedbackItem5.findViewById(R.id.checkbox);

        itemText1.setText(R.string.rate_feedback_sub_content1);
        itemText2.setText(R.string.rate_feedback_sub_content2);
        itemText3.setText(R.string.rate_feedback_sub_content3);
        itemText4.setText(R.string.rate_feedback_sub_content4);
        itemText5.setText(R.string.rate_feedback_sub_content5);

        // The whole row is clickable, and onClick flips that row's check box.
        feedbackItem1.setOnClickListener(this);
        feedbackItem2.setOnClickListener(this);
        feedbackItem3.setOnClickListener(this);
        feedbackItem4.setOnClickListener(this);
        feedbackItem5.setOnClickListener(this);

        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate_feedback;
    }

    @Override
    public void initViews() {
        // Outside touches cannot dismiss the dialog, which leaves cancel, back and a successful
        // submit as the ways out.
        this.setCanceledOnTouchOutside(false);

        //展示次数
        StatisticsManager.setStatWithInfo("rate_feedback_dialog_show");
    }


    /**
     * Constructor for callers that need to know when the dialog closes; the one-argument form
     * leaves the callback null.
     */
    public FeedbackDialog(Context context, BoolCallback feedbackListener) {
        this(context);
        this.feedbackListener = feedbackListener;
    }



    /**
     * 直接提交反馈
     */
    public final void submitFeedback() {
        // 直接提交，不检查任何选项
        StatService stService = BaseRetrofit.getStatisticsRetrofit().create(StatService.class);

        // The device info is serialised to JSON, encrypted with DESUtils and sent with the five
        // flags as one request. enqueue runs the request asynchronously and delivers its result to
        // the callback.
        Mobile mMobile = StatisticsManager.getInstance().getmMobile();
        String enString = DESUtils.encrypt(new com.google.gson.Gson().toJson(mMobile));
        Call<ResponseDTO> call = stService.feedbackFromRate(
                        enString,
                        item1Checkbox.isChecked(),
                        item2Checkbox.isChecked(),
                        item3Checkbox.isChecked(),
                        item4Checkbox.isChecked(),
                        item5Checkbox.isChecked()
                );
        // The statistic below is recorded right after enqueue, before any reply arrives. It holds
        // the checked row numbers joined in order, so rows 1, 3 and 5 give "135" and no checked
        // rows give an empty string.
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // A non-2xx response is handled like a network failure with a null throwable. The
                // user sees the same failure toast, and the dialog stays open for another try.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                if (feedbackListener != null) {
                    feedbackListener.onResult(true);
                }

                // Dismissal is skipped once isContextInvalid reports the context gone, but the
                // success toast still shows.
                if (!FeedbackDialog.this.isContextInvalid()) {
                    FeedbackDialog.this.dismiss();
                }

                ToastUtils.showShortToast(getContext().getString(R.string.feedback_submit_succ_tips));
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                ToastUtils.showShortToast(getContext().getString(R.string.feedback_no_word_tips));
            }
        });

        //提交反馈统计
        StatisticsManager.setStatWithInfo("rate_feedback_dialog_sure",
                (item1Checkbox.isChecked() ? "1" : "") +
                        (item2Checkbox.isChecked() ? "2" : "") +
                        (item3Checkbox.isChecked() ? "3" : "") +
                        (item4Checkbox.isChecked() ? "4" : "") +
                        (item5Checkbox.isChecked() ? "5" : "")
        );

    }


    @Override
    public void onClick(View view) {
        // Each of the five row ids toggles its own check box. Cancel closes without sending
        // anything, and submit hands off to submitFeedback, which closes only on success.
        int id = view.getId();

        if (id == R.id.feedback_item1) {
            item1Checkbox.setChecked(!item1Checkbox.isChecked());
        } else if (id == R.id.feedback_item2) {
            item2Checkbox.setChecked(!item2Checkbox.isChecked());
        } else if (id == R.id.feedback_item3) {
            item3Checkbox.setChecked(!item3Checkbox.isChecked());
        } else if (id == R.id.feedback_item4) {
            item4Checkbox.setChecked(!item4Checkbox.isChecked());
        } else if (id == R.id.feedback_item5) {
            item5Checkbox.setChecked(!item5Checkbox.isChecked());
        } else if (id == R.id.dialog_cancel) {
            // 取消反馈
            if (feedbackListener != null) {
                // 取消统计
                StatisticsManager.setStatWithInfo("rate_feedback_dialog_cancel");
                // The cancel statistic and the callback both sit inside the null check, so a
                // cancel is not counted when there is no callback.
                feedbackListener.onResult(true);
            }

            if (!FeedbackDialog.this.isContextInvalid()) {
                FeedbackDialog.this.dismiss();
            }
        } else if (id == R.id.dialog_submit) {
            // 提交反馈
            submitFeedback();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键时关闭对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike cancel, the back statistic is recorded even without a callback. The method
            // returns false after dismissing.
            StatisticsManager.setStatWithInfo("rate_feedback_dialog_back");
            if (feedbackListener != null) {
                feedbackListener.onResult(true);
            }

            if (!this.isContextInvalid()) {
                this.dismiss();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
