package com.gensee.taskret;

/**
 * Stand-in for the live SDK's OnTaskRet (the SDK jar can't be had): the answer of one queued
 * routine call, given on the heartbeat thread.
 */
public interface OnTaskRet {
    void onTaskRet(boolean ret, int code, String desc);
}
