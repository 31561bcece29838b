/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Asks for runtime permissions with RxPermissions and tells the caller whether
 * all were granted, some refused, or some refused for good.
 */
package com.jess.arms.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    private PermissionUtil() {
    }

    public static void requestPermission(RequestPermission callback, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        // With no permissions the callback is never called here. MVPArms first drops permissions
        // already granted and reports success when none are left.
        if (permissions.length == 0) {
            return;
        }
        rxPermissions.requestEach(permissions).buffer(permissions.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<Permission> answers) {
                        List<String> refused = new ArrayList<>();
                        List<String> refusedForGood = new ArrayList<>();
                        for (Permission answer : answers) {
                            if (!answer.granted) {
                                (answer.shouldShowRequestPermissionRationale ? refused : refusedForGood).add(answer.name);
                            }
                        }
                        if (!refused.isEmpty()) {
                            callback.onRequestPermissionFailure(refused);
                        } else if (!refusedForGood.isEmpty()) {
                            callback.onRequestPermissionFailureWithAskNeverAgain(refusedForGood);
                        } else {
                            callback.onRequestPermissionSuccess();
                        }
                    }
                });
    }

    public static void externalStorage(RequestPermission callback, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(callback, rxPermissions, errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void readPhonestate(RequestPermission callback, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(callback, rxPermissions, errorHandler, Manifest.permission.READ_PHONE_STATE);
    }
}
