/*
 * Returns the current user's id lookup as an rx Observable from the plain API proxy.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.ValueOfUserId;
import com.nd.android.lesson.service.api.AppClient;

public class UserIdService {

    public static rx.Observable<ValueOfUserId> observeUserId() {
        return AppClient.INSTANCE.getApi().observeUserId();
    }
}
