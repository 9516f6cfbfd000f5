/*
 * Receives an Advertisement after its image loads finish, or notice that no items remain.
 */
package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * @see Advertisement
 */
public interface AdLoadListener {

    void onLoadSuccess(Advertisement advertisement);

    void onLoadEmpty();
}
