package com.eb.worker.view.info.bean;

/**
 * A skill classify shown as a tab of InfoListFragmentAdapter.
 */
public class MasterSkillBean {

    private String classifyId;
    private String name;

    public String getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }
}
