package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions (not served by Maven Central): the members this app calls.
 * request(...) emits true when all permissions are granted. Missing ones are asked for with
 * Android's permission request (ActivityCompat.requestPermissions, through the activity's
 * ActivityResultRegistry), and the answer is emitted once the result comes back.
 */
public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            if (isGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                    "RxPermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        emitter.onNext(isGranted(permissions));
                        emitter.onComplete();
                    });
            launcher[0] = request;
            request.launch(permissions);
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
