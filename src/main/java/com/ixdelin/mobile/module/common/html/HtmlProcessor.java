package com.ixdelin.mobile.module.common.html;

/**
 * Last pass over an HTML body before it is shown in a page.
 */
public class HtmlProcessor {

    // Preformatted text keeps its line breaks but wraps on a narrow screen.
    public static String process(String html) {
        // Only the exact tag "<pre>" matches; "<PRE>" or a pre tag with attributes is left
        // unchanged.
        return html.replace("<pre>", "<pre style=\"white-space:pre-wrap;word-wrap:break-word;\">");
    }
}
