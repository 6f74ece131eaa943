/*
 * A loading overlay that an outside touch cannot close. The back key dismisses it and, when a
 * finisher was supplied, also ends the page behind it.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;

import app.callback.Finishable;

import com.knifehit.cash.bounty.R;

public class LoadingDialog extends LayoutDialog {


    public Finishable pageFinisher;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, Finishable pageFinisher) {
        this(context);
        this.pageFinisher = pageFinisher;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    public void initViews() {
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键时结束页面并关闭对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed by returning true, and the finisher runs before the dismiss.
            if (pageFinisher != null)
                pageFinisher.finish();
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
