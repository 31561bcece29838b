/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which the registry doesn't serve:
 * written from the project's callers. One permission's answer.
 */
package com.tbruyelle.rxpermissions2;

public final class Permission {

    public final String name;
    public final boolean granted;
    /** False when refused for good ("don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
