// Stand-in for ExpandableTextView's LinkType (com.ctetin.expandabletextviewlibrary, not served
// anywhere): written from its callers in src/main/java.
package com.ctetin.expandabletextviewlibrary.app;

/** Kind of link an ExpandableTextView reports a click on. */
public enum LinkType {
    /** A web address; the content is the address. */
    URL_TYPE,
    /** An e-mail address; the content is the address. */
    EMAIL_TYPE,
    /** "@name"; the content keeps the leading "@". */
    MENTION_TYPE,
    /** "#topic#"; the content keeps both "#". */
    TOPIC_TYPE
}
