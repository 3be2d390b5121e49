/*
 * Builds a URL by combining parameter strings with ShareMenuUtils.encryptParams and attaching the
 * result to a base URL as a single q query parameter. One lazily created, stateless instance
 * serves all callers.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.net.Uri;

import com.normelor.colourmedia.users.api.ShareMenuUtils;

public class UrlBuilder {
    /** The single instance of UrlBuilder */
    private static UrlBuilder instance = null;

    private UrlBuilder() {
        /* nothing to do */
    }

    public static UrlBuilder getInstance() {
        if (instance == null) {
            instance = new UrlBuilder();
        }
        return instance;
    }


    public String buildUrl(String url, String... params) {
        String encryptParams = ShareMenuUtils.encryptParams(false, params);
        Uri uri = Uri.parse(url);
        uri = uri.buildUpon().appendQueryParameter("q", encryptParams).build();
        return uri.toString();
    }
}
