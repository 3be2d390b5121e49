/*
 * Gson TypeToken subclass; subclassing lets Gson read WebqilifeBean as the captured type at
 * runtime. It keeps a WebFragment reference.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.web.bean.WebqilifeBean;
import com.google.gson.reflect.TypeToken;

class WebqilifeBeanTypeToken extends TypeToken<WebqilifeBean>
{
    final WebFragment owner;

    WebqilifeBeanTypeToken(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }
}
