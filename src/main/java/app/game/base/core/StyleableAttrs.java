package app.game.base.core;

import com.knifehit.cash.bounty.R;

/**
 * Attribute arrays for obtainStyledAttributes, in the index order the custom views read them.
 * A 0 fills a position that no view reads.
 */
public class StyleableAttrs {
    public static final int[] PreferenceItem = {
            0, 0, 0, R.attr.ripple_circle, 0, 0, 0, 0, 0, 0, R.attr.ripple_color
    };

    public static final int[] TitleBar = {
            R.attr.title_back_icon, R.attr.title_background, R.attr.title_right_background,
            R.attr.title_right_text, R.attr.title_right_drawable, R.attr.title_text_color,
            R.attr.title_text_size, R.attr.title_text
    };

    public static final int[] cash_type_seleLayout = {
            R.attr.cash_type_icon, R.attr.cash_type_title
    };
}
