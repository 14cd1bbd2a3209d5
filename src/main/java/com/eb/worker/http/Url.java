package com.eb.worker.http;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Url {
    /*-------------------地址路径--------------------------*/

    //生产环境
    @DefaultDomain
    public static String baseUrl = "http://app.worker.example:8086";

}
