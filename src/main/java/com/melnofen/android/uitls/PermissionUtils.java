package com.melnofen.android.uitls;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports each one to the callback: 1 when granted, -1 when
 * denied. Permissions already held are reported at once.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onPermissionResult(int requestCode, int grantResult, String permission);
    }

    public interface Callback extends PermissionCallback {
        void onResult(int requestCode, int result, String message);

        @Override
        default void onPermissionResult(int requestCode, int grantResult, String permission) {
            onResult(requestCode, grantResult, permission);
        }
    }

    public static void request(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        requestPermissions(activity, permissions, requestCode, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionResult(requestCode, 1, permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = asked;
            fragment.requestCode = requestCode;
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        } else {
            ActivityCompat.requestPermissions(activity, asked, requestCode);
        }
    }

    /**
     * Has no view; it asks once when created, reports the answers and removes itself.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        int requestCode;
        PermissionCallback callback;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onAnswers);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system after the request was lost; nothing is waiting for it.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }

        private void onAnswers(Map<String, Boolean> answers) {
            for (String permission : permissions) {
                callback.onPermissionResult(requestCode, Boolean.TRUE.equals(answers.get(permission)) ? 1 : -1, permission);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
