package com.gensee.taskret;

/**
 * Stand-in for the live SDK's AbsTaskRet (the SDK jar can't be had): the answer of a queued
 * routine call that yields an object (docOpen yields the opened PduDoc, or null).
 */
public abstract class AbsTaskRet<T> {
    public abstract void onTaskRet(T result, String desc);
}
