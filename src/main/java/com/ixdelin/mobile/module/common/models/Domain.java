/*
 * Holds the single cName value Gson fills from the /domain response.
 */
package com.ixdelin.mobile.module.common.models;

public class Domain {

    private String cName;

    public String getcName() {
        return cName;
    }
}
