// Stand-in for the Qiyu customer-service SDK's user info (the SDK is not served here).
package com.qiyukf.unicorn.api;

/** The signed-in user as the customer-service desk sees them. */
public class YSFUserInfo {
    /** The app's user id. */
    public String userId;
    /** JSON list of {key, value, hidden...} items shown to the service agent. */
    public String data;
}
