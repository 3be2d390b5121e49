/*
 * Gson TypeToken subclass; subclassing lets Gson read WebqilifeBean as the captured type at
 * runtime. It keeps a WebFragment reference.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.web.bean.WebqilifeBean;
import com.google.gson.reflect.TypeToken;

class WebqilifeListTypeToken extends TypeToken<WebqilifeBean>
{
    final WebFragment owner;

    WebqilifeListTypeToken(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }
}
