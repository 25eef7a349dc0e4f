/*
 * RxPermissions adds this fragment without a view. request stores the subject and starts the
 * system request, and the result callback folds the per-permission answers into one Permission,
 * emits it and completes. Only one pending subject is held, so a second request before the first
 * answer replaces it.
 */
package com.belvitix.fund.rxpermission;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment that asks for permissions and hands the combined result to its subject.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private PublishSubject<Permission> mSubject;

    void request(String[] permissions, PublishSubject<Permission> subject) {
        mSubject = subject;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for another request code, or arriving when no subject waits, are ignored.
        if (requestCode != REQUEST_CODE || mSubject == null) {
            return;
        }
        // Starting from permissions.length > 0 makes an empty result count as not granted.
        boolean granted = permissions.length > 0;
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            // An index with no matching grant entry counts as denied.
            boolean one = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            granted &= one;
            if (!one && shouldShowRequestPermissionRationale(permissions[i])) {
                rationale = true;
            }
        }
        PublishSubject<Permission> subject = mSubject;
        // The field is cleared before emitting, so a subscriber that starts a new request from
        // onNext gets its own subject, not this finished one.
        mSubject = null;
        subject.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
        subject.onComplete();
    }
}
