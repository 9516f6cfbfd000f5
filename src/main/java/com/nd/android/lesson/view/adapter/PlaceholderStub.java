package com.nd.android.lesson.view.adapter;

/**
 * <p> Description: 占位类 </p>
 */
class PlaceholderStub {
    // 占位类
}
