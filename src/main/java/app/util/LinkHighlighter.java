/*
 * Makes parts of a TextView's text clickable: each pattern is matched against the content, and its
 * matches get the click handler at the same index.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkHighlighter extends ClickableSpan {
    @Override
    public void onClick(View widget) {
    }

    /**
     * links and linkHandlers are paired by index, so linkHandlers needs at least as many entries
     * as links. Each link is compiled as a regular expression, so dots, brackets and similar
     * characters must be escaped to match literally.
     */
    public static void highlightLinks(TextView textView, String content, String[] links, ClickableSpan[] linkHandlers) {
        textView.setClickable(true);
        // A transparent highlight hides the tint a pressed span would show; LinkMovementMethod is
        // what routes taps to the spans.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString text = new SpannableString(content);

        for (int i = 0; i < links.length; i++) {
            String link = links[i];
            ClickableSpan linkHandler = linkHandlers[i];
            Pattern pattern = Pattern.compile(link);

            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                text.setSpan(linkHandler, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(text);
    }
}
