/*
 * Wraps runtime permission requests in an Observable. requestEachCombined waits until
 * subscription, checks every permission, and either emits one granted Permission at once or gives
 * a PublishSubject to a headless RxPermissionsFragment. That fragment is found or added under TAG
 * in the host fragment's child fragment manager, and it emits into the subject from the system
 * callback. The host fragment must be attached at subscription time, because requireContext and
 * the child fragment manager need it.
 */
package com.belvitix.fund.rxpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable, asked through a headless child fragment of the given
 * fragment. Permissions already granted are answered at once without a system dialog.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment mFragment;

    public RxPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * One combined result for all permissions.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        // defer runs the check at subscription, not when the Observable is built, so a grant made
        // in between is seen.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                Context context = mFragment.requireContext();
                boolean allGranted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        // One missing permission is enough to send the whole array on, including
                        // the ones already granted.
                        break;
                    }
                }
                if (allGranted) {
                    // An empty array leaves allGranted true, so it emits a granted result with an
                    // empty name and asks nothing.
                    return Observable.just(new Permission(TextUtils.join(", ", permissions), true, false));
                }
                PublishSubject<Permission> subject = PublishSubject.create();
                // The subject is handed to the fragment before it is returned; it emits once the
                // user answers and then completes.
                getPermissionsFragment().request(permissions, subject);
                return subject;
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private RxPermissionsFragment getPermissionsFragment() {
        FragmentManager fragmentManager = mFragment.getChildFragmentManager();
        // Reusing the fragment found under TAG keeps one headless fragment per host, however often
        // permissions are asked for.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) fragment;
        }
        RxPermissionsFragment permissionsFragment = new RxPermissionsFragment();
        // commitNow attaches the fragment synchronously, so request can call requestPermissions on
        // it straight away.
        fragmentManager.beginTransaction().add(permissionsFragment, TAG).commitNow();
        return permissionsFragment;
    }
}
