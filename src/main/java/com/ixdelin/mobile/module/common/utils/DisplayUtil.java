/*
 * Static helpers for showing prices, colouring amounts inside text and turning dp into pixels.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.R;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayUtil {

    /**
     * Needs digits on both sides of a point: 12.50 matches, while 12 and .5 do not.
     */
    private static final Pattern AMOUNT = Pattern.compile("\\d+\\.\\d+");

    // Prices are held in hundredths: 1250 gives "12.50".
    public static String formatPrice(long price) {
        // Scale 2 puts the point two digits from the right: -5 gives -0.05.
        return BigDecimal.valueOf(price, 2).toPlainString();
    }

    // Colours every amount (a number with decimals) in the view's text.
    public static void stylePriceText(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        Matcher matcher = AMOUNT.matcher(text);
        int color = textView.getResources().getColor(R.color.price_color);
        while (matcher.find()) {
            // Each match gets a new span object, because setting the same span again would only
            // move it to the last match.
            text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
