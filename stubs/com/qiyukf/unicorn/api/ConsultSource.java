// Stand-in for the Qiyu customer-service SDK's consult source (the SDK is not served here).
package com.qiyukf.unicorn.api;

/** Where a customer-service conversation was started from. */
public class ConsultSource {
    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
