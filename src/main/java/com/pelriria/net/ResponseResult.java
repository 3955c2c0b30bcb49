package com.pelriria.net;

/**
 * responseData is either a parsed bean or a raw String, so callers must check its type before
 * casting.
 */
public class ResponseResult{

    public int responseCode = -1;//返回码
    public Object  responseData = null;//返回数据 具体 数据类型 JAVABEAN 和String

    public ResponseResult(int responseCode,Object responseData){
        this.responseCode = responseCode;
        this.responseData= responseData;
    }
}
