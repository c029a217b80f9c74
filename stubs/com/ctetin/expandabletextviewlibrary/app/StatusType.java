// Stand-in for ExpandableTextView's StatusType (com.ctetin.expandabletextviewlibrary, not served
// anywhere): written from its callers in src/main/java.
package com.ctetin.expandabletextviewlibrary.app;

/** Whether an ExpandableTextView shows all of its content or only the first lines. */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
