package com.android.internal.util;

/**
 * Stand-in for the framework's internal Predicate, which Android 15 no longer has and which the
 * served Fresco 0.9.0 (called by the video player and the lessons' image views) still loads.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
