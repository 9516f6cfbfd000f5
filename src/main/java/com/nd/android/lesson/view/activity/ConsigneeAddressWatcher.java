package com.nd.android.lesson.view.activity;

/**
 * Watches the consignee's address on {@link PlaceOfReceiptActivity}.
 */
class ConsigneeAddressWatcher extends ConsigneeInputWatcher {

    ConsigneeAddressWatcher(PlaceOfReceiptActivity activity) {
        super(activity);
    }
}
