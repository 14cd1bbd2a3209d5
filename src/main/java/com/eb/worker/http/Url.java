package com.eb.worker.http;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Url {
    /*-------------------地址路径--------------------------*/

    //生产环境 (the setting worker.baseUrl points it at another server, e.g. a test server on this machine)
    @DefaultDomain
    public static String baseUrl = System.getProperty("worker.baseUrl", "http://app.worker.example:8086");

}
