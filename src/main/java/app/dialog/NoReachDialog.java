/*
 * Shows a notice with caller-supplied text. Its acknowledge button, close icon and back key each
 * dismiss it while the context is usable. The dialog's width is set to the screen width minus 24
 * dp on each side, and a statistics event is recorded when it is built.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;

public class NoReachDialog extends LayoutDialog {
    public String content;

    public TextView contentText;

    public Button knowButton;



    /**
     * super has already inflated the layout and run initViews, so the views exist here, but
     * content was still null while initViews ran.
     */
    public NoReachDialog(Context context, String content) {
        super(context);

        ConstraintLayout dialog_all = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(this.context);
        // 保持整体宽度为屏幕宽度-2*marginDp
        // The cast holds only while dialog_all sits directly in a FrameLayout. Example: 1080px
        // screen at density 3 gives 24dp = 72px, so width = 1080 - 144 = 936.
        FrameLayout.LayoutParams dialogParams = (FrameLayout.LayoutParams) dialog_all.getLayoutParams();
        dialogParams.width = screenWidth - DisplayUtils.dip2px(this.context, 24.0F) * 2;

        this.content = content;
        contentText = findViewById(R.id.no_reach_content);
        contentText.setText(content);

        // Recorded once per constructed dialog, not on every show.
        StatisticsManager.setStatWithInfo("cash_no_reach_tips_dialog_show");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cash_no_reach;
    }

    @Override
    public void initViews() {
        // Taps outside the dialog leave it open; only the buttons and the back key close it.
        setCanceledOnTouchOutside(false);

        knowButton = findViewById(R.id.no_reach_know);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips dismiss when the context is null, finishing or destroyed.
                if (isContextInvalid()) {
                    return;
                }
                dismiss();
            }
        });

        View closeIcon = findViewById(R.id.close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isContextInvalid()) {
                    return;
                }
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isContextInvalid()) {
                dismiss();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
