/*
 * Turns a JSON array of product-detail blocks into a complete HTML page string. Each element's
 * type picks a template: 1 is an image whose content is resolved through ImageUrlUtil, 2 is
 * preformatted text, and 3 is a video with content as source and cover as poster. Elements of any
 * other type are skipped. Fragments are joined in order, passed through HtmlProcessor, and wrapped
 * in a page carrying a viewport tag and image and paragraph styles.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;

import com.ixdelin.mobile.module.common.html.HtmlProcessor;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtil;

import org.json.JSONArray;

public class HtmlFormatter {

    private static String imgTemplate = "<img src=\"%1$s\"/>";
    private static String preTemplate = "<pre>%1$s</pre>";
    /**
     * Under String.format a doubled percent sign is a literal one, so 100%% ends up as 100% in the
     * output.
     */
    private static String htmlTemplate = "<html lange=\"en\">" +
            "<head>" +
            "<meta name=\"viewport\"content=\"width=device-width,initial-scale=1.0,user-scalable=no\"/>" +
            "<style>" +
            "img{width:100%%;height:auto;}p{color:#444444;font-size:14px;}" +
            "</style>" +
            "</head>" +
            "<body>%1$s</body>" +
            "</html>";
    private static String videoTemplate = "<video width=\"100%%\" height=\"auto\" autoplay=\"autoplay\" poster=\"%1$s\" controls> <source src=\"%2$s\" type=\"video/mp4\" /> </video>";
    private Context context;
    private static HtmlFormatter instance;

    /**
     * The same instance is returned on every call, and each call overwrites its context with the
     * caller's.
     */
    public static HtmlFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new HtmlFormatter();
        }
        instance.context = context;

        return instance;
    }

    public String buildHtml(String productDetail) {
        // Stays null for an empty array or for any parse or formatting error, so callers must
        // handle a null page.
        String html = null;
        try {
            JSONArray details = new JSONArray(productDetail);
            if (details.length() != 0) {
                String contentHtml = "";
                for (int i = 0; i < details.length(); i++) {
                    // A non-object element makes optJSONObject return null, so this call throws
                    // and the catch turns the whole result into null.
                    if (details.optJSONObject(i).optInt("type") == 1) {
                        contentHtml = contentHtml.concat(String.format(imgTemplate, ImageUrlUtil.getImageUrl(details.optJSONObject(i).optString("content"))));
                    } else if (details.optJSONObject(i).optInt("type") == 2) {
                        contentHtml = contentHtml.concat(String.format(preTemplate, details.optJSONObject(i).optString("content")));
                    } else if (details.optJSONObject(i).optInt("type") == 3) {

                        String video_url = details.optJSONObject(i).optString("content");
                        String video_cover = details.optJSONObject(i).optString("cover");

                        if (video_url != null && !video_url.startsWith("http")) {
                            video_url = "http://" + video_url;
                        }

                        if (video_cover != null && !video_cover.startsWith("http")) {
                            video_cover = "http://" + video_cover;
                        }

                        // The cover fills the poster slot (%1$s) and the URL fills the source slot
                        // (%2$s), matching the template's argument order.
                        contentHtml = contentHtml.concat(String.format(videoTemplate, video_cover, video_url));
                    }
                }

                contentHtml = HtmlProcessor.process(contentHtml);
                // Example: [{"type":2,"content":"a"}] puts the processed form of <pre>a</pre>
                // inside the body element.
                html = String.format(htmlTemplate, contentHtml);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }
}
