package com.nd.hy.android.reader.core.model;

/**
 * 文档缩放模式
 *
 */
public enum ScaleMode {

    /**
     * 适合最佳大小
     */
    FIT_BEST,
    /**
     * 适应宽度
     */
    FIT_WIDTH
}
