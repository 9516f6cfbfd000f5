/*
 * Reacts to taps on nodes of the collection catalogue tree. A tap on the expand control collapses
 * an open node, expands a closed node from its cached children, or loads its children when none
 * are cached. A tap on the error action starts a collect exercise for that node.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.view.widget.CollectNodeView;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import java.util.List;

class CollectionCatalogueListener implements CollectNodeView.CollectExpandStateListener {

    final MyCollectionActivity collectionActivity;
    CollectionCatalogueListener(MyCollectionActivity collectionActivity) {
        this.collectionActivity = collectionActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onExpandStateChanged(CollectCataloge catalog) {
        if (catalog.isExpanded()) {
            collectionActivity.adapter.collapseNode(catalog);
        } else {
            List<CollectCataloge> cataloges = catalog.getChildren();
            if (cataloges != null && cataloges.size() > 0) {
                collectionActivity.adapter.expandNode(catalog, cataloges);
            } else {
                // Loading is tried only with a network connection; otherwise a connection-failure
                // toast appears and the node stays collapsed.
                if (AssistUtils.isNetworkConnected(collectionActivity)) {
                    // selectedMark is passed minus one, so a selected mark of 2 is passed as 1.
                    collectionActivity.loadCollections(catalog, collectionActivity.selectedMark - 1);
                } else {
                    collectionActivity.showToast(collectionActivity.getString(R.string.network_connet_fail));
                }
            }
        }
    }

    @Override
    public void onErrowClick(CollectCataloge knowledge) {
        // The same minus-one value is stored on the node, and the adapter attaches the node's
        // children before the exercise starts.
        knowledge.setMarkResult(collectionActivity.selectedMark - 1);
        ExerciseNavigator.startCollectExercise(collectionActivity, collectionActivity.adapter.attachChildren(knowledge));
    }
}
