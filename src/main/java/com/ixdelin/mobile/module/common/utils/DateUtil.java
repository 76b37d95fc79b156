package com.ixdelin.mobile.module.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    // time is in epoch milliseconds and shown in the device's time zone.
    public static String formatDate(long time, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat keeps state while
        // formatting and can't be shared between threads.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
