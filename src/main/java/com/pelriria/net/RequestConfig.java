/*
 * Holds one request's URL, parameter map and HTTP/HTTPS and GET/POST choices; a fresh one is built
 * per call with a Context so that the method comes from app resources.
 */
package com.pelriria.net;

import android.content.Context;
import android.os.Environment;

import com.pelriria.dyxp.R;

import java.io.File;
import java.util.HashMap;

public class RequestConfig {

    public static final String HTTP_TYPE_POST = "post";
    public static final String HTTP_TYPE_GET = "get";

    public static final String REQUEST_TYPE_HTTP = "request_type_http";
    public static final String REQUEST_TYPE_HTTPS = "request_type_https";

    /**
     * Ends with a separator, so a file name can be appended directly.
     */
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory
            () + File.separator + "DYXP" + File.separator + "download" + File.separator;

    public String httpType = HTTP_TYPE_POST;
    public String requestType = REQUEST_TYPE_HTTPS;
    public String url;
    public HashMap<String,Object> params;

    private Context mContext;

    public RequestConfig(Context ctx){
        mContext = ctx;
        this.params = new HashMap<>();
        // Overrides the POST field default, so the string resource decides the method for every
        // new config.
        httpType = mContext.getString(R.string.url_http_request_type);
    }

    @Override
    public String toString() {
        return "url="+url+"params="+params.toString();
    }
}
