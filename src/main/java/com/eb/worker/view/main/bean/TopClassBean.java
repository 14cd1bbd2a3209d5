package com.eb.worker.view.main.bean;

/**
 * A top-level service classify of /getTopClassify, shown in the MyButton grid.
 */
public class TopClassBean {

    private String classifyId;
    private String name;
    /**
     * Icon path, prefixed with Url.baseUrl.
     */
    private String url;

    public String getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
