package com.nd.android.lesson.view.activity;

/**
 * Watches the consignee's phone on {@link PlaceOfReceiptActivity}.
 */
class ConsigneeTelWatcher extends ConsigneeInputWatcher {

    ConsigneeTelWatcher(PlaceOfReceiptActivity activity) {
        super(activity);
    }
}
