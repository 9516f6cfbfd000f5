/*
 * Returns the user's mailing-address request as an rx Observable from the plain API proxy, which
 * has no AssistErrorHandler.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.service.api.AppClient;

public class UserAddressService {

    public static rx.Observable<AddressWrapper> observeUserAddresses() {
        return AppClient.INSTANCE.getApi().observeUserAddresses();
    }
}
