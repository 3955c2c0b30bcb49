/*
 * Named int response codes, each with its meaning noted beside it, used for comparing against the
 * code of a response.
 */
package com.pelriria.net;

public class ResponseCode {

    public static final int RESPONSE_CODE_SUCCESS = 0;//数据请求成功
    public static final int RESPONSE_CODE_SERVICE_ERROR = 20001;//服务器异常
    public static final int RESPONSE_CODE_TIME_OUT = 10002;//请求超时
    public static final int RESPONSE_CODE_NO_NETWORK = 10001;//无网络
    /**
     * Matches the -1 default of ResponseResult.responseCode, so a result whose code was never set
     * reads as this case.
     */
    public static final int RESPONSE_CODE_NULL = -1;//未返回预定义的字段信息
    public static final int RESPONSE_CODE_PARSE_ERROR = -200003;//APP端错误
    public static final int RESPONSE_CODE_TOKEN_INVALID = -200002;//Token不存在

    /**
     * The codes from here on are seven-digit values, distinct from the smaller and negative ones
     * above, so one int field can hold either kind without overlap.
     */
    public static final int RESPONSE_CODE_SYSTEM_ERRORS = 1000000;//系统错误
    public static final int RESPONSE_CODE_REQUESTHTTP_ISPOST = 2010101;//请求不支持GET请求
    public static final int RESPONSE_CODE_TOKEN_ISNULL = 2010201;//带token参数的接口，token为空的
    public static final int RESPONSE_CODE_TOKEN_INCORRECT = 2010202;//token格式错误
    public static final int RESPONSE_CODE_PUBLICPARAMS_ISNULL = 2010301;//公共参数为空
    public static final int RESPONSE_CODE_REQUEST_FREQUENTLY = 1030201;//请求过于频繁
    public static final int RESPONSE_CODE_PORT_INEXISTENCE = 1020101;//接口不存在
    public static final int RESPONSE_CODE_LOGINSIGN_INCORRECT = 2020102;//token登录情况，不能同时存在两个相同的token

    public static final int RESPONSE_CODE_NOTIDENTIFICATION = 2020101;//无身份标识不能登录接口
}
