/*
 * Holds a base address equal in value to ApiConfig.BASE_URl, plus one notice path.
 */
package com.alrora.rhmajor.api;

public class ApiServe {

    //请求域名
    public static final String BASE_SERVE = "https://health-service.example/api/";

    //页面服务api
    public static final String NOTICE = "notice/index";  //  通知
}
