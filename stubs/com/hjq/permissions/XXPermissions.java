// Stand-in for XXPermissions (com.hjq.permissions, not served anywhere): written from its callers
// in src/main/java.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: XXPermissions.with(activity).permission(...).request(callback).
 * Permissions already held answer at once; the others are asked through the platform's
 * requestPermissions from a headless fragment added to the activity.
 */
public final class XXPermissions {

    private static final String FRAGMENT_TAG = "com.hjq.permissions.request";
    private static final int REQUEST_CODE = 0x5a5;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                missing.add(permission);
            }
        }
        // This stub never checks that the requested permissions are declared in the manifest,
        // unlike XXPermissions, which throws for a permission the manifest does not declare.
        if (missing.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.all = new ArrayList<>(mPermissions);
        fragment.asked = missing.toArray(new String[0]);
        fragment.callback = callback;
        mActivity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Opens this app's page in the system settings, where permissions can be switched on.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the missing permissions once attached, reports the outcome and removes itself.
     */
    public static class RequestFragment extends Fragment {
        List<String> all;
        String[] asked;
        OnPermission callback;
        private boolean requested;

        @Override
        public void onResume() {
            super.onResume();
            if (requested || asked == null) {
                return;
            }
            requested = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(asked, REQUEST_CODE);
            } else {
                onRequestPermissionsResult(REQUEST_CODE, asked, new int[asked.length]);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : all) {
                int index = Arrays.asList(permissions).indexOf(permission);
                boolean ok = index >= 0
                        ? grantResults.length > index && grantResults[index] == PackageManager.PERMISSION_GRANTED
                        : activity == null || isGranted(activity, permission);
                (ok ? granted : denied).add(permission);
            }
            boolean never = false;
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : denied) {
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                        break;
                    }
                }
            }
            OnPermission result = callback;
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (!granted.isEmpty()) {
                result.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                result.noPermission(denied, never);
            }
        }
    }
}
