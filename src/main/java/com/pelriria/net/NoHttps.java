/*
 * Builds NoHttp requests from a RequestConfig, queues them on the application's request or
 * download queue, and translates the library callbacks into IResponseListener calls. post and get
 * create a string request and pass it to setHttpRequest. That method applies the SSL factory,
 * copies the parameters and enqueues the request. Success yields a ResponseResult with code 0, and
 * failure yields code -1 with a readable message from errorMessage. Of the two downLoad variants,
 * one relays every download event and the other reports only finish or error.
 */
package com.pelriria.net;

import android.content.Context;

import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.interfaces.IResponseListener;
import com.pelriria.utils.Loger;
import com.pelriria.utils.SSLContextUtil;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.ClientError;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * 网络请求封装类，对请求的数据做一些客户端共性处理
 *
 */
public class NoHttps {

	/**
	 * POST
	 *
	 * @param context
	 * @param listener
	 * @param rc
	 * @return
	 */
	public static Request<String> post(Context context,IResponseListener listener,  RequestConfig rc, Boolean https) {
		Request<String> request = NoHttp.createStringRequest(rc.url, RequestMethod.POST);
		// Only POST sets 10-second connect and read timeouts. GET keeps the library defaults.
		request.setConnectTimeout(10000);
		request.setReadTimeout(10000);
        // Marks the request with the context as its cancel sign.
        request.setCancelSign(context);
        setHttpRequest(context, listener, rc, https, request);
        // The returned request can be passed to cancelRequest.
        return request;
	}

	/**
	 * GET
	 * 
	 * @param context
	 * @param listener
	 * @param rc
	 * @return
	 */
	public static Request<String> get(Context context,IResponseListener listener, RequestConfig rc, Boolean https) {
		Request<String> request = NoHttp.createStringRequest(rc.url, RequestMethod.GET);
        request.setCancelSign(context);
        setHttpRequest(context, listener, rc, https, request);
        return request;
	}
	
	
	/**
	 * request设置请求参数
	 * @param context
	 * @param listener
	 * @param rc
	 * @param https
	 * @param request
	 */
	private static void setHttpRequest(Context context, final IResponseListener listener, final RequestConfig rc, Boolean https,
                                       Request<String> request) {
		
		// If SSLContextUtil returns no context, the request keeps the library's default socket
		// factory.
		if (https) {
			SSLContext sslContext = SSLContextUtil.getDefaultSSLContext();
			if (null != sslContext){
				request.setSSLSocketFactory(sslContext.getSocketFactory());
			}
		}

		Iterator<Map.Entry<String, Object>> iter = rc.params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Entries with null values are dropped. FileBinary values become file parts, and every
			// other value is sent as its String.valueOf text, so Integer 5 becomes "5".
			if (null != val) {

				if (val instanceof FileBinary) {
					request.add(String.valueOf(key), (FileBinary) val);
				} else {
					request.add(String.valueOf(key), String.valueOf(val));
				}
			}
		}

		Loger.e("开始请求网络", "url="+rc.url+"参数="+rc.params.toString());

		// The queue hands this "what" value back to the callbacks.
		int what =   (int) System.currentTimeMillis() / 1000;
		DYXPApplication.getInstance().getNoHttpRequest().add(what, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Object obj = response.get();
				// A null body becomes "{}", so NetWork can call toString on it and parse an empty
				// JSON object.
				if(null == obj){
					obj = "{}";
				}
				ResponseResult rt = new ResponseResult(0, obj);
				// The listener runs before logging. For non-JSON bodies the log's parse throws,
				// and the exception is only printed.
				listener.response(true, rc, rt);
				try {
					Loger.e("成功",    "rt="+rc.url + new JSONObject(obj.toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// Only the mapped message reaches the listener. The HTTP response code is just
				// logged.
				String  rt = errorMessage(exception);
				ResponseResult responseResult= new ResponseResult(-1,rt);
				listener.response(false, rc, responseResult);

				Loger.e("失败",    "rt="+rt +",错误码="+responseCode);
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * Checks run in order and the first match wins. Client and server errors share the same busy
	 * message, and any unmatched exception, including null, gets the unknown-error text.
	 */
	private static String errorMessage(Exception exception) {
		String  rt = "";
		if (exception instanceof ClientError) {
			 rt = "服务器繁忙，请稍后再试";
		} else if (exception instanceof ServerError) {
			rt = "服务器繁忙，请稍后再试";
		} else if (exception instanceof NetworkError) {
			rt = "请检查网络";
		} else if (exception instanceof TimeoutError) {
			rt = "请求超时，网络不好或者服务器不稳定";
		} else if (exception instanceof UnKnownHostError) {
			rt = "未发现指定服务器";
		} else if (exception instanceof URLError) {
			rt = "URL错误";
		} else if (exception instanceof NotFoundCacheError) {
			rt = "没有发现缓存";
		} else  {
			rt = "未知错误";
		}
		return rt;
	}

	/**
	 * 下载
	 * 
	 * @param context
	 * @param listener
	 * @param rc
	 * @param fileName 保存的文件名
	 * @return
	 */
	public static DownloadRequest downLoad(Context context, DownloadListener listener, RequestConfig rc, String fileName) {
		// The file is saved under RequestConfig.DEFAULT_SAVE_FILE_PATH with the caller's file
		// name.
		DownloadRequest downLoadRequest = NoHttp.createDownloadRequest(rc.url, RequestConfig.DEFAULT_SAVE_FILE_PATH, fileName, true, false);
		// what is the current time in whole seconds. For example, 1,700,000,000,123 ms gives
		// 1,700,000,000, which fits in an int.
		int what = (int)(System.currentTimeMillis()/1000);
		DYXPApplication.getInstance().getNoHttpDownLoad().add(what, downLoadRequest, new DownloadListener() {

			@Override
			public void onCancel(int what) {
				// Each event is passed unchanged to the caller's listener, with the same
				// arguments.
				listener.onCancel(what);
			}

			@Override
			public void onFinish(int what, String filePath) {
				listener.onFinish(what, filePath);
			}

			@Override
			public void onProgress(int what, int progress, long fileCount) {
				listener.onProgress(what, progress, fileCount);
			}

			@Override
			public void onDownloadError(int what, Exception ex) {
				listener.onDownloadError(what, ex);
			}

			@Override
			public void onStart(int what, boolean isResume, long rangeSize,
					Headers responseHeaders, long allCount) {
				listener.onStart(what, isResume, rangeSize, responseHeaders, allCount);
			}
		});

		return downLoadRequest;
	}

	/**
	 * 文件下载
	 *
	 * @param context
	 * @param listener
	 * @param rc
	 * @return
	 */
	public static DownloadRequest downLoad(Context context, IResponseListener listener, RequestConfig rc) {
		// Every download through this variant uses the same fixed file name in the default folder,
		// so each new download targets the same path.
		String fileName = "fileName";
		DownloadRequest downLoadRequest = NoHttp.createDownloadRequest(rc.url, RequestConfig.DEFAULT_SAVE_FILE_PATH, fileName, true, false);
		int what = (int)(System.currentTimeMillis()/1000);
		DYXPApplication.getInstance().getNoHttpDownLoad().add(what, downLoadRequest, new DownloadListener() {

			@Override
			public void onCancel(int what) {

			}

			@Override
			public void onFinish(int what, String filePath) {
				// Success carries the saved file path as data, with code 0.
				listener.response(true, rc, new ResponseResult(0, filePath));
			}

			@Override
			public void onProgress(int what, int progress, long fileCount) {

			}

			@Override
			public void onDownloadError(int what, Exception ex) {
				// Errors reuse errorMessage, giving the same texts as failed string requests.
				// Cancel, start and progress produce no callback.
				listener.response(false, rc, new ResponseResult(-1, errorMessage(ex)));
			}

			@Override
			public void onStart(int what, boolean isResume, long rangeSize,
								Headers responseHeaders, long allCount) {

			}
		});
		return downLoadRequest;
	}


	/**
	 * A null request is ignored, and any other request is cancelled with cancel(true).
	 */
	public static void cancelRequest(Request<String> request){
		if(request != null){
			request.cancel(true);
		}
	}
	
}
