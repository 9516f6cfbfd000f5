/*
 * On a catalog selection, stores the node in the fragment's cachedData when the node is at level
 * 1. For any other level it stores the adapter's node that matches the node's top parent id.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.CatalogListener;

class RefreshQuestionTypeSelectListener implements CatalogListener
{
    final RefreshQuestionTypeDialogFactory factory;

    RefreshQuestionTypeSelectListener(RefreshQuestionTypeDialogFactory factory)
    {
        this.factory=factory;
    }

    @Override
    public void onCatalogSelected(int i)
    {
        if (factory.data.getLevel() == 1)
        {
            factory.listener.fragment.cachedData = factory.data;
        }
        else
        {
            factory.listener.fragment.cachedData = factory.listener.fragment.adapter.findByCatalogId(factory.data.getTopParentId());
        }
    }
}
