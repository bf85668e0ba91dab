/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.interf;

/**
 * Result of a runtime permission request.
 */
public interface PermissionResultCallback {

    void onPermissionGranted();

    void onPermissionDenied();
}
