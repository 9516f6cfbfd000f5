/*
 * A callback that reports the chosen catalog by its integer id.
 */
package com.hy.up91.android.edu.view.listener;

/**
 * 重刷知识点的选择
 */
public interface CatalogListener {

    void onCatalogSelected(int catalogId);
}
