/*
 * Rebuilds the buy dialog's list of checked chapters whenever the chapter list reports a change.
 * It then refreshes the confirm button, the price, the amount due and the selection label from
 * that list. With a selection, the price is the sum of the checked chapters. With none, the price
 * comes from the course's price strategy and the amount due is zero.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ChapterCheckListener implements ChapterListener {
    final CourseBuyDialogFragment fragment;

    ChapterCheckListener(CourseBuyDialogFragment courseBuyDialogFragment) {
        fragment = courseBuyDialogFragment;
    }

    @Override
    public void onChaptersLoaded(List<Chapter> chapterList) {
        if (fragment.chapters == null) {
            fragment.chapters = new ArrayList();
        }
        // The list is cleared on each call so it mirrors the current check state instead of adding
        // to earlier selections.
        fragment.chapters.clear();
        Iterator iterator = chapterList.iterator();
        while (iterator.hasNext()) {
            Chapter chapter = (Chapter) iterator.next();
            if (chapter.isChecked()) {
                fragment.chapters.add(chapter);
            }
        }

        // The confirm button can be used only while at least one chapter is checked.
        fragment.ensureButton.setEnabled(fragment.chapters.size()>0);
        if (fragment.chapters.size()>0) {
            // Prices are summed as ints; for example, checked chapters priced 300 and 200 give
            // 500, which is shown as both the price and the amount due.
            int totalPrice = 0;
            iterator = fragment.chapters.iterator();
            while (iterator.hasNext()){
                Chapter chapter = (Chapter) iterator.next();
                totalPrice=totalPrice+ chapter.getPrice();
            }
            fragment.priceView.setText(AssistUtils.formatPrice(totalPrice));
            fragment.needToPayView.setText(AssistUtils.formatPrice(totalPrice));
            // A single checked entry flagged isAll gets the whole-course label; otherwise the
            // label is formatted with the number of checked chapters.
            if (fragment.chapters.size() == 1 && (fragment.chapters.get(0)).isAll())
                fragment.checkedView.setText(R.string.has_check_all_chapter);
            else
                fragment.checkedView.setText(String.format(fragment.getString(R.string.has_checked_chapter), fragment.chapters.size()));

        }else {
            fragment.checkedView.setText(R.string.no_checked_chapter);
            // With nothing checked, equal minimum and maximum prices show one value; otherwise
            // both are formatted and joined by a hyphen, for example min 100 and max 900 become a
            // range.
            if (fragment.payInfo.getPriceStrategy().getMinPrice()==fragment.payInfo.getPriceStrategy().getMaxPrice())
                fragment.priceView.setText(AssistUtils.formatPrice(fragment.payInfo.getPriceStrategy().getMaxPrice()));
            else
                fragment.priceView.setText(AssistUtils.formatPrice(fragment.payInfo.getPriceStrategy().getMinPrice())
                        +"-"+AssistUtils.formatPrice(fragment.payInfo.getPriceStrategy().getMaxPrice()));
            fragment.needToPayView.setText(AssistUtils.formatPrice(0));
        }
    }
}
