package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener of an update check (not served): status 0 an
 * update, 1 none, 2 not on Wi-Fi, 3 timed out, 4 updating.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse updateInfo);
}
