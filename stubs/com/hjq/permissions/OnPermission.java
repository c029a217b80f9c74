// Stand-in for XXPermissions (com.hjq.permissions, not served anywhere): written from its callers
// in src/main/java.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of XXPermissions.request. Both methods may be called for one request: hasPermission
 * with the granted part, noPermission with the denied part.
 */
public interface OnPermission {

    /**
     * @param granted the requested permissions the app holds
     * @param all     true when every requested permission is granted
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * @param denied the requested permissions that were refused
     * @param never  true when at least one of them was refused for good ("don't ask again"), so
     *               only the settings screen (XXPermissions.gotoPermissionSettings) can grant it
     */
    void noPermission(List<String> denied, boolean never);
}
