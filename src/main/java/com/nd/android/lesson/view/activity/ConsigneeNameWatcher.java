package com.nd.android.lesson.view.activity;

/**
 * Watches the consignee's name on {@link PlaceOfReceiptActivity}.
 */
class ConsigneeNameWatcher extends ConsigneeInputWatcher {

    ConsigneeNameWatcher(PlaceOfReceiptActivity activity) {
        super(activity);
    }
}
