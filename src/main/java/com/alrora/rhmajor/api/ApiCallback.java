package com.alrora.rhmajor.api;

/**
 * onSuccess is called for code 20000, onFail for 20001, and onFailure for transport errors or an
 * application-level context.
 */
public interface ApiCallback {

    /**
     * 请求成功回调
     */
    void onSuccess(String data, String msg);

    /**
     * 请求失败回调
     *
     * @param e 错误信息
     */
    void onFailure(Exception e);


    /**
     * 请求失败回调
     */
    void onFail(String msg);

}
