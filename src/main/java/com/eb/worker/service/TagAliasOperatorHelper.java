/*
 * Maps one TagAliasBean to a single JPush call. isAliasAction picks the alias calls or the tag
 * calls, and action picks set, delete, clean or get within them. The singleton holds no state of
 * its own. The sequence is passed to JPush unchanged, so the caller can match the later result to
 * this request.
 */
package com.eb.worker.service;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Runs a JPush alias or tag operation. isAliasAction picks the alias or the tags; action picks the
 * operation. The result arrives through JPush's receiver under the given sequence.
 */
public class TagAliasOperatorHelper {
    /**
     * There is no code 1. ACTION_DELETE is handled only for the alias and ACTION_CLEAN only for
     * tags.
     */
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both creating one.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // An action with no case in the chosen branch falls to default and makes no call, e.g.
        // ACTION_CLEAN with isAliasAction true.
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                default:
                    break;
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    // tags is read only on this path, and alias only on the alias set path.
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_CLEAN:
                    JPushInterface.cleanTags(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAllTags(context, sequence);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Its fields are public and set directly by the caller before handleAction.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
