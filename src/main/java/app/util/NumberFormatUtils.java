/*
 * Formats numbers with grouping separators and exactly two decimals, e.g. 1234.5 as 1,234.50 in an
 * English locale.
 */
package app.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String format(double d) {
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        // FLOOR rounds toward negative infinity: 1.239 gives 1.23, and -1.231 gives -1.24.
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(d);
    }
    
    /**
     * No rounding mode is set here, so DecimalFormat's default HALF_EVEN applies instead of
     * flooring.
     */
    public static String format(float d) {
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        return df.format(d);
    }
}
