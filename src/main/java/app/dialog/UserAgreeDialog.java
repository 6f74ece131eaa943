/*
 * Presents the user agreement with two tappable links and records acceptance. The constructor
 * widens the root container to the screen width minus 26 dp on each side, and initViews sets fonts
 * and click handlers and builds the linked text. Confirm stores key_is_user_agree as true and
 * calls the listener's finish, while refuse only shows a toast. Back is swallowed and touches
 * outside do not cancel, and the dialog never dismisses itself, so closing it is left to the
 * listener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.Finishable;
import app.util.AppConfig;
import app.util.LinkHighlighter;
import app.util.ToastUtils;
import app.util.UiUtils;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;

public class UserAgreeDialog extends LayoutDialog implements View.OnClickListener {

    public TextView contentView;

    public Finishable listener;

    public UserAgreeDialog(Context context) {
        super(context);

        // findViewById works here only because the superclass constructor has already set the
        // content view.
        ConstraintLayout dialogAll = findViewById(R.id.dialog_all);

        int screenWidth = DisplayUtils.getScreenWidth(this.context);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogAll.getLayoutParams();
        // For example, a 1080 px wide screen at density 3 gives 1080 minus 78 times 2, which is
        // 924 px.
        layoutParams.width = screenWidth - DisplayUtils.dip2px(this.context, 26) * 2;
    }

    public UserAgreeDialog(Context context, Finishable listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_agree;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);

        contentView = findViewById(R.id.content);
        Button denyBtn = findViewById(R.id.refuse);
        Button confirmBtn = findViewById(R.id.confirm);

        denyBtn.setTypeface(UiUtils.getTypeface(getContext()));
        confirmBtn.setTypeface(UiUtils.getTypeface(getContext()));

        denyBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        setupAgreementLinks();
    }

    public final void setupAgreementLinks() {
        // By position, the first keyword opens the policy URL and the second opens the user
        // agreement.
        String[] keywords = new String[] { //控制需要高亮为链接点击的关键词
                getContext().getString(R.string.user_agree_match1),
                getContext().getString(R.string.user_agree_match2)
        };

        ClickableSpan[] onClicks = new ClickableSpan[] { //Span数量应和keywords保持一致
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        UiUtils.openWebPage(getContext(), AppConfig.instance.getPolicyUrl());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The color is ARGB, an orange at alpha 0x99 (about 60% opacity), set
                        // after the default link styling so it overrides the link color.
                        ds.setColor(0x99FF834B);
                    }
                },
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        UiUtils.openWebPage(getContext(), AppConfig.instance.getUserAgreementUrl());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0x99FF834B);
                    }
                },
        };
        // Puts the agreement text into contentView with each keyword turned into its matching
        // clickable span.
        LinkHighlighter.highlightLinks(contentView, getContext().getString(R.string.user_agree_content), keywords, onClicks);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Acceptance is saved before finish is called, so it persists even without a
                // listener; the dialog itself is not dismissed here.
                SharedPreferencesDataManager.getInstance().putBoolean("key_is_user_agree", true);
                if (listener != null) {
                    listener.finish();
                }
                break;
            case R.id.refuse:
                // Refusal is not saved and the dialog stays open.
                ToastUtils.showShortCenterToast(getContext().getString(R.string.user_agree_refuse_toast));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it cannot close this dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
