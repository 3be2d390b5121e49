/*
 * Volley request that decodes the response body and maps its JSON onto an instance of a given
 * class with Gson, then hands the object to a success listener. One constructor takes any HTTP
 * method and turns off caching, with a 30-second timeout. The other sends POST form parameters and
 * keeps Volley's default cache and retry settings. Parse failures come back through the error
 * listener as a ParseError.
 */
package com.normelor.colourmedia.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/** 
 *  Volley适配器 基于gson解析
 * 
 * @param <T> */  
public class GsonRequest<T> extends Request<T> { //GsonRequest扩展了Request  
  
    private final Gson gson;  
    private final Class<T> clazz;  
    private final Response.Listener<T> listener;  
    /**
     * Null unless the POST constructor set it; getParams returns it as is, and Volley sends no
     * form body when it is null.
     */
    private Map<String, String> params;
      
    /** 
     * 通用请求，method 指定请求类型
     * @param url      URL 
     * @param clazz   gson解析类型的class
     * @param listener  
     * @param errorListener  
     */  
    public GsonRequest(int method,String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {  
        super(method, url, errorListener);//通过method来适配请求类型  
        this.clazz = clazz;  
        this.listener = listener;  
        gson = new Gson();
        setShouldCache(false);
        // 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(30000, 
        		DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }  
      
    /** 
     * POST请求适配器
     * @param url      URL 
     * @param clazz   gson解析类型的class 
     * @param listener  
     * @param errorListener  
     * @param params     Post请求的参数 
     */  
    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,Response.ErrorListener errorListener, Map<String,String> params) {  
        super(Method.POST, url, errorListener);  
        this.clazz = clazz;  
        this.listener = listener;  
        this.params = params;  
        gson = new Gson();  
    }  
  
    @Override  
    protected Map<String,String> getParams() throws AuthFailureError {  
        return params;  
    }  
  
    
    @Override  
    protected Response<T> parseNetworkResponse(NetworkResponse response) {  
        try {  
            // Always decoded as UTF-8; any charset in the response headers is ignored.
            String json = new String(response.data, "utf-8");  
            // Cache headers are still parsed, but setShouldCache(false) in the first constructor
            // keeps those responses out of the cache.
            return Response.success(gson.fromJson(json, clazz),  
                    HttpHeaderParser.parseCacheHeaders(response));  
        } catch (UnsupportedEncodingException e) {  
            return Response.error(new ParseError(e));  
        } catch (JsonSyntaxException e) {  
            return Response.error(new ParseError(e));  
        }  
    }  
  
    @Override  
    protected void deliverResponse(T response) {  
        // Volley calls this on its delivery thread, which is the main thread by default, and only
        // after a successful parse.
        listener.onResponse(response);  
    }  
}
