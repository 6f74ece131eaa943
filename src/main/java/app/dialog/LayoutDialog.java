/*
 * Base for dialogs built from a layout resource. The constructor applies the BaseDialog style,
 * inflates getLayoutId(), sets it as content and then calls initViews. Both hooks run inside the
 * super constructor, so subclass fields are still unset during them.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.knifehit.cash.bounty.R;

public abstract class LayoutDialog extends Dialog {

    public Context context;

    public LayoutDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;

        View layout = inflateLayout(LayoutInflater.from(context));
        setContentView(layout);

        initViews();
    }

    public abstract int getLayoutId();
    public abstract void initViews();


    /**
     * With a null parent, the root's layout params come from setContentView's container rather
     * than from the XML.
     */
    public final View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Null counts as invalid. An Activity is invalid once destroyed or finishing, another
     * ContextThemeWrapper is valid, and any other context is invalid.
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
}
