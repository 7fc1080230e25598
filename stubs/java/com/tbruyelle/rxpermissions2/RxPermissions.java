// Stand-in for the RxPermissions library (not served by the registry here): asks Android for
// runtime permissions and hands the answers back as an Observable. A headless androidx Fragment
// added to the activity makes the request and receives onRequestPermissionsResult, which the
// activity forwards to it when the system (or a Robolectric test) calls back.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        if (activity == null) throw new NullPointerException("activity");
        mActivity = activity;
    }

    /** True when the app holds the permission now. */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On subscription emits one Permission per name: at once for those already granted; the rest
     * are asked from the system together and emitted when the result arrives. Completes after the
     * last one.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("requestEach needs at least one permission");
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                request(emitter, permissions);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!emitter.isDisposed()) request(emitter, permissions);
                });
            }
        });
    }

    private void request(ObservableEmitter<Permission> emitter, String[] permissions) {
        List<String> pending = new ArrayList<>();
        for (String name : permissions) {
            if (isGranted(name)) {
                emitter.onNext(new Permission(name, true, false));
            } else {
                pending.add(name);
            }
        }
        if (pending.isEmpty()) {
            emitter.onComplete();
            return;
        }
        if (!(mActivity instanceof FragmentActivity)) {
            emitter.onError(new IllegalStateException("Asking for permissions needs a FragmentActivity"));
            return;
        }
        final PermissionsFragment fragment;
        try {
            fragment = attachFragment((FragmentActivity) mActivity);
        } catch (RuntimeException e) {
            emitter.onError(e);
            return;
        }
        final int requestCode = fragment.ask(pending.toArray(new String[0]), emitter);
        emitter.setCancellable(() -> fragment.forget(requestCode));
    }

    private static PermissionsFragment attachFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    /** The headless fragment that asks and receives the answers. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<String[]> mAskedNames = new SparseArray<>();
        private final SparseArray<ObservableEmitter<Permission>> mPending = new SparseArray<>();
        private int mNextRequestCode = 1;

        public PermissionsFragment() {
        }

        int ask(String[] names, ObservableEmitter<Permission> emitter) {
            int requestCode = mNextRequestCode;
            // Fragment request codes must fit in the lower 16 bits.
            mNextRequestCode = mNextRequestCode >= 0xfff0 ? 1 : mNextRequestCode + 1;
            mAskedNames.put(requestCode, names);
            mPending.put(requestCode, emitter);
            requestPermissions(names, requestCode);
            return requestCode;
        }

        void forget(int requestCode) {
            mAskedNames.remove(requestCode);
            mPending.remove(requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Permission> emitter = mPending.get(requestCode);
            String[] names = mAskedNames.get(requestCode);
            if (emitter == null || names == null) return;
            forget(requestCode);
            Activity activity = getActivity();
            for (String name : names) {
                int index = -1;
                for (int i = 0; permissions != null && i < permissions.length; i++) {
                    if (name.equals(permissions[i])) {
                        index = i;
                        break;
                    }
                }
                boolean granted;
                if (index >= 0 && grantResults != null && index < grantResults.length) {
                    granted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                } else {
                    // No answer for this one (an interrupted request): take what holds now.
                    granted = activity != null && ContextCompat.checkSelfPermission(activity, name)
                            == PackageManager.PERMISSION_GRANTED;
                }
                boolean rationale = !granted && activity != null
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                if (!emitter.isDisposed()) emitter.onNext(new Permission(name, granted, rationale));
            }
            if (!emitter.isDisposed()) emitter.onComplete();
        }
    }
}
