package com.ixdelin.mobile.module.common.utils;

public class Constants {

    // The app's default web domain, formatted with its app id.
    public static final String DOMAIN_FORMAT = "http://%s.ixdelin.com";
}
