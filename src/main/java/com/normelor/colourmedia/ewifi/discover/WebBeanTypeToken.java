/*
 * Gson TypeToken subclass; subclassing lets Gson read WebBean as the captured type at runtime. It
 * keeps a WebFragment reference.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.web.bean.WebBean;
import com.google.gson.reflect.TypeToken;

class WebBeanTypeToken extends TypeToken<WebBean>
{
    final WebFragment owner;

    WebBeanTypeToken(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }
}
