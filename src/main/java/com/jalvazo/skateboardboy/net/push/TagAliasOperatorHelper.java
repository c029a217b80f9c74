package com.jalvazo.skateboardboy.net.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends alias requests to JPush. LoginActivity sets the user id as the alias after login, so
 * pushes can be addressed to that user.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";

    /** Sets the alias, replacing the previous one. */
    public static final int ACTION_SET = 2;
    /** Removes the alias. */
    public static final int ACTION_DELETE = 3;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    private TagAliasOperatorHelper() {
    }

    /**
     * Runs one request. sequence is passed to JPush to tell requests apart. Only alias requests
     * are supported; a tag request or an unknown action is logged and dropped.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            Log.w(TAG, "handleAction: no context or bean");
            return;
        }
        if (!tagAliasBean.isAliasAction()) {
            Log.w(TAG, "handleAction: tag actions are not supported");
            return;
        }
        switch (tagAliasBean.getAction()) {
            case ACTION_SET:
                if (TextUtils.isEmpty(tagAliasBean.getAlias())) {
                    Log.w(TAG, "handleAction: empty alias");
                    return;
                }
                JPushInterface.setAlias(context, sequence, tagAliasBean.getAlias());
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                Log.w(TAG, "handleAction: unknown action " + tagAliasBean.getAction());
                break;
        }
    }

    /**
     * One request: action is ACTION_SET or ACTION_DELETE; isAliasAction is true for an alias
     * request.
     */
    public static class TagAliasBean {
        int action;
        String alias;
        boolean isAliasAction;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public boolean isAliasAction() {
            return isAliasAction;
        }

        public void setAliasAction(boolean aliasAction) {
            isAliasAction = aliasAction;
        }
    }
}
