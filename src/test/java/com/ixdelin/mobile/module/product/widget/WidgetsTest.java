/*
 * Robolectric tests of small product widgets against the application context. HtmlFormatter turns
 * a JSON list of content blocks into an HTML page. NumberIndicator draws a rounded badge and an
 * index/count text from an attribute set. ServiceInfoView and NonUnderlineSpan take their colours
 * from app resources.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buildsDetailPage() {
        String html = HtmlFormatter.getInstance(context).buildHtml("[{'type':1,'content':'127.0.0.1/a.jpg'},"
                + "{'type':2,'content':'a\\nb'},{'type':3,'content':'127.0.0.1/v.mp4','cover':'127.0.0.1/c.jpg'},{'type':9}]");
        assertTrue(html, html.startsWith("<html") && html.contains("img{width:100%;"));
        assertTrue(html, html.endsWith("<body><img src=\"http://127.0.0.1/a.jpg\"/>"
                + "<pre style=\"white-space:pre-wrap;word-wrap:break-word;\">a\nb</pre>"
                + "<video width=\"100%\" height=\"auto\" autoplay=\"autoplay\" poster=\"http://127.0.0.1/c.jpg\" controls>"
                + " <source src=\"http://127.0.0.1/v.mp4\" type=\"video/mp4\" /> </video></body></html>"));
        // An empty array, an empty string and malformed JSON all give null rather than an empty
        // page.
        for (String empty : new String[]{"[]", "", "{bad"}) {
            assertNull(HtmlFormatter.getInstance(context).buildHtml(empty));
        }
    }

    @Test
    public void numberIndicatorDrawsBadgeFromAttributes() {
        NumberIndicator indicator = new NumberIndicator(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textSize, "20px").addAttribute(R.attr.textColor, "#ff00ff00")
                .addAttribute(R.attr.bgColor, "#ff112233").addAttribute(R.attr.radius, "6dp").build());
        // Layout fixes the 100 by 40 bounds the badge fills.
        indicator.layout(0, 0, 100, 40);
        indicator.setIndex(3);
        indicator.setItemCount(10);
        final StringBuilder drawn = new StringBuilder();
        // Only round-rect and text calls are recorded; any other drawing falls through to the base
        // Canvas.
        indicator.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.append(rect + " " + rx + " " + Integer.toHexString(paint.getColor()) + ";");
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text + " " + paint.getTextSize() + " " + Integer.toHexString(paint.getColor()) + ";");
            }
        });
        // First the full-bounds rect in bgColor with radius 6, since 6dp comes out as 6.0 at the
        // test density. Then "3/10" in the 20px size and textColor.
        assertEquals("RectF(0.0, 0.0, 100.0, 40.0) 6.0 ff112233;3/10 20.0 ff00ff00;", drawn.toString());
    }

    @Test
    public void serviceInfoAndSpanUseAppColours() {
        ServiceInfoView view = new ServiceInfoView(context);
        view.setTitle("正品保障");
        assertEquals("正品保障", ((TextView) view.findViewById(R.id.title)).getText().toString());
        // The icon is tinted with color_primary in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(context.getColor(R.color.color_primary), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) view.findViewById(R.id.service_icon)).getDrawable().getColorFilter());

        TextPaint paint = new TextPaint();
        // The paint's link colour is set to red first, so the check below shows the span's colour
        // is text_color_control and not the link colour.
        paint.linkColor = Color.RED;
        new NonUnderlineSpan(context).updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(context.getColor(R.color.text_color_control), paint.getColor());
    }
}
