/*
 * Volley POST request that sends a map of form parameters and parses the response body into an
 * org.json JSONObject for a success listener. Caching is off, and each attempt times out after 30
 * seconds. Delivery goes through the protected deliverJsonObject, so a subclass can change what
 * happens with the parsed object.
 */
package com.normelor.colourmedia.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJsonObjectRequest extends Request<JSONObject> {  
  
    private Response.Listener<JSONObject> listener;    
    /**
     * Form fields for the POST body, returned by getParams; null sends no body.
     */
    private Map<String,String> params;    
        
    @Override
	protected void deliverResponse(JSONObject response) {
		deliverJsonObject(response);
	}  
    /**  
     * Post请求用这个方法，Get请求用Volley自带的就可以了  
     * @param url      URL  
     * @param listener      listener 是请求完毕的回调  
     * @param errorListener   erroListener 是请求失败的回调  
     * @param params    params 上传的参数，类型就是Map  
     */   
    public PostJsonObjectRequest(String url, Response.Listener<JSONObject> listener,Response.ErrorListener errorListener,Map<String, String> params) {  
        //注意Post比Get多了个参数...这里还是首先调用super  
        super(Method.POST, url, errorListener);  
        this.listener = listener;  
        this.params = params;  
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000, 
        		DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }    
      
    // 将params传递出去  
    @Override  
    protected Map<String, String> getParams() throws AuthFailureError {  
        return params;  
    }    
      
    // 以下的代码都是处理网络响应，解析响应数据的，大家照用就可以了  
    @Override  
    protected com.android.volley.Response<JSONObject> parseNetworkResponse(  
            NetworkResponse response) {  
        try {    
            // The charset comes from the Content-Type header, and Volley's default is used when
            // the header names none.
            String jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers));    
            return com.android.volley.Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));    
        } catch (UnsupportedEncodingException e) {    
            return com.android.volley.Response.error(new ParseError(e));    
        } catch (JSONException je) {    
            // Both an unsupported encoding and malformed JSON become a ParseError, which Volley
            // reports to the error listener.
            return com.android.volley.Response.error(new ParseError(je));    
        }    
    }    
  
    protected void deliverJsonObject(JSONObject response) {  
        listener.onResponse(response);  
    }  
}
