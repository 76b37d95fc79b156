/*
 * Builds product request paths and hands them to the shared ApiManager, which parses the reply and
 * calls back on the main thread.
 */
package com.ixdelin.mobile.module.product.api;

import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.common.api.ApiManager;
import com.ixdelin.mobile.module.common.models.MaxResponse;
import com.ixdelin.mobile.module.product.models.ProductTag;

/**
 * Product calls of the app's API, sent through ApiManager.
 */
public class ProductApi {

    private static ProductApi instance;

    /**
     * Only narrows ApiManager.Callback, so a ProductApi callback can be passed straight to
     * ApiManager.get.
     */
    public interface Callback<T> extends ApiManager.Callback<T> {
    }

    public static ProductApi getInstance() {
        if (instance == null) {
            instance = new ProductApi();
        }
        return instance;
    }

    public void getProductTags(int skip, int limit, Callback<MaxResponse<ProductTag>> callback) {
        // skip and limit page through the tags: skip 20 and limit 10 request
        // /productTags?skip=20&limit=10. The anonymous TypeToken carries the full generic
        // MaxResponse<ProductTag> type, which a plain class literal cannot express.
        ApiManager.getInstance().get("/productTags?skip=" + skip + "&limit=" + limit,
                new TypeToken<MaxResponse<ProductTag>>() {
                }.getType(), callback);
    }
}
