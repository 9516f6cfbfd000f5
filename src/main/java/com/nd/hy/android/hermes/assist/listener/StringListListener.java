/*
 * Paired callbacks, each receiving a list of added or removed strings.
 */
package com.nd.hy.android.hermes.assist.listener;

import java.util.List;

public interface StringListListener {

    void onItemsAdded(List<String> items);

    void onItemsRemoved(List<String> items);
}
