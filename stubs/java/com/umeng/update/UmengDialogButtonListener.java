package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener of the update dialog's buttons (not served):
 * 5 update now, 6 not now.
 */
public interface UmengDialogButtonListener {

    void onClick(int status);
}
