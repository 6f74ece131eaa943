/*
 * Builds and shows styled toasts with the application context. makeToast picks duration and screen
 * position, styleToastView sets text size, colour, padding and background, and each show method
 * chains the two. Position 0 means top, 2 means centre, and any other value means bottom.
 */
package app.util;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.KnifeApp;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;

public class ToastUtils {

    public static void showShortToast(CharSequence text) {
        Toast toast = makeToast(text, 1, true);
        styleToastView(toast.getView());
        toast.show();
    }

    public static void showLongCenterToast(CharSequence text) {
        Toast toast = makeToast(text, 2, false);
        styleToastView(toast.getView());
        toast.show();
    }

    public static void showShortToastRes(int resId) {
        // getText may return styled text; toString drops that styling before the toast is built.
        CharSequence text = KnifeApp.getContext().getResources().getText(resId).toString();
        Toast toast = makeToast(text, 1, true);
        styleToastView(toast.getView());
        toast.show();
    }

    /**
     * position drives both gravity and vertical offset: 2 gives CENTER with offset 0, while 1
     * gives bottom-centre 40 pixels up from the edge.
     */
    public static Toast makeToast(CharSequence text, int position, boolean isShort) {
        Toast toast = Toast.makeText(KnifeApp.getContext(), text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(getToastGravity(position), 0, getToastYOffset(position));
        return toast;
    }

    public static void showShortCenterToast(CharSequence text) {
        Toast toast = makeToast(text, 2, true);
        styleToastView(toast.getView());
        toast.show();
    }

    /**
     * A null view, which getView can return, leaves the toast unstyled.
     */
    public static void styleToastView(View view) {
        if (view != null) {
            // The message TextView is found by the framework id android.R.id.message.
            TextView tv = view.findViewById(android.R.id.message);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tv.setTextColor(Color.WHITE);
            // 10 dp converted to pixels for the current screen density, applied on the left and
            // right only.
            int padding = DisplayUtils.dip2px(KnifeApp.getContext(), 10.0F);
            tv.setPadding(padding, 0, padding, 0);
            view.setBackgroundResource(R.drawable.shape_toast_bg);
        }
    }

    /**
     * 0 maps to top-centre and 2 to screen centre; every other value, including 1, maps to
     * bottom-centre.
     */
    public static int getToastGravity(int position) {
        switch (position) {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.CENTER;
            default:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * Every position except 2 gets 40 pixels from its edge; the centre uses 0 so it stays exactly
     * centred.
     */
    public static int getToastYOffset(int position) {
        switch (position) {
            case 0:
                return 40;
            case 1:
                return 40;
            case 2:
                return 0;
            default:
                return 40;
        }
    }
}
