/*
 * Stand-in for the server SDK's MLUtils, which no registry here serves: only the time parsing the
 * app calls.
 */
package com.maxleap.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MLUtils {

    // The server sends times as ISO-8601 in UTC, e.g. 2016-05-04T03:02:01.000Z.
    public static Date stringToDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
