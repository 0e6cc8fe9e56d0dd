package com.elvitro.common.manager;

import android.Manifest;
import android.app.Activity;

import com.elvitro.common.view.PermissionTipDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runs an action once its runtime permission is granted. When the permission is missing it shows
 * the tip banner and asks; the activity's EasyPermissions callback then runs the pending action.
 */
public class EasyPermissionsManger {

    public static final String autoPerm = Manifest.permission.RECORD_AUDIO;

    private static final int REQUEST_CODE = 1001;

    private PermissionCallbacks permissionCallbacks;
    /**
     * Whether the pending action has run for the current request.
     */
    private boolean isSuccess;

    public void requestPermission(Activity activity, String rationale, PermissionCallbacks callbacks, String... perms) {
        permissionCallbacks = callbacks;
        if (EasyPermissions.hasPermissions(activity, perms)) {
            callbacks.onPermissionsGranted();
        } else {
            isSuccess = false;
            PermissionTipDialog.showMic(activity);
            EasyPermissions.requestPermissions(activity, rationale, REQUEST_CODE, perms);
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public PermissionCallbacks getPermissionCallbacks() {
        return permissionCallbacks;
    }

    public interface PermissionCallbacks {
        void onPermissionsGranted();
    }
}
