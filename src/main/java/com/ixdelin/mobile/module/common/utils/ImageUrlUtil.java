package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.text.TextUtils;

public class ImageUrlUtil {

    // A picture the server stores without a scheme is served over http.
    public static String getImageUrl(String pic) {
        return pic.startsWith("http") ? pic : "http://".concat(pic);
    }

    /**
     * Null when there is no picture. Width and height are in dp and asked of the image service in
     * pixels; a width of 0 or less gives the original picture.
     */
    public static String buildImageUrl(Context context, String pic, int width, int height) {
        if (TextUtils.isEmpty(pic)) {
            return null;
        }
        String url = getImageUrl(pic);
        if (width <= 0) {
            return url;
        }
        // The size is joined with "&" when a query already exists. 100x50 dp at density 2 adds
        // "imageView2/1/w/200/h/100". The height is sent even when it is 0 or less.
        return url.concat(url.contains("?") ? "&" : "?")
                .concat("imageView2/1/w/").concat(String.valueOf(DisplayUtil.dpToPx(context, width)))
                .concat("/h/").concat(String.valueOf(DisplayUtil.dpToPx(context, height)));
    }

    // A web address given without a scheme is loaded over http.
    public static String formatUrl(String url) {
        return url.contains("://") ? url : "http://".concat(url);
    }
}
