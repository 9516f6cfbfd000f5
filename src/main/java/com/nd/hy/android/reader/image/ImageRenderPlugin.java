/*
 * Render plugin for IMAGE documents that shows pages in a HackyViewPager through ImagePagerAdapter
 * and serves as its own PageNavigator. open builds a new adapter for each document and attaches it
 * if the view is already bound. onRenderBindView binds the view, the adapter and a
 * PageChangeHandler that forwards pager events to ReaderEventDispatcher. Page numbers are pager
 * indices.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.PageNavigator;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.HackyViewPager;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;

public class ImageRenderPlugin extends RenderPlugin {

    private HackyViewPager mReaderView;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private ImagePagerAdapter mImageAdapter;

    public ImageRenderPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public PageNavigator open(final Document data) throws RenderFoundException {

        if (data == null || data.getDocType() != Document.Type.IMAGE) {
            throw new RenderFoundException();
        }

        mImageAdapter = new ImagePagerAdapter(this);

        // Resets the scale state that ImagePageView keeps at class level, so the new document
        // starts from the reset scale.
        ImagePageView.resetScale();

        // Before the view is bound, the adapter waits for onRenderBindView to attach it.
        if (mReaderView != null) {
            mImageAdapter.setAppId(getAppId());
            mReaderView.setAdapter(mImageAdapter);
        }

        // The count is the size of the document's page list and each item is its Page object;
        // setItemData also notifies the pager.
        mImageAdapter.setItemData(new AbsItemData<Document>(data) {
            @Override
            public int getCount() {
                return get().getPageList().size();
            }

            @Override
            public Object getItem(int position) {
                return get().getPageList().get(position);
            }
        });

        return this;
    }

    @Override
    public void onRenderBindView(View renderView) {

        mReaderView = (HackyViewPager) renderView.findViewById(R2.IdRes.reader_view);
        mReaderView.setAdapter(mImageAdapter);
        mReaderView.setAppId(getAppId());

        // Calls into the adapter without a null check, so open must have run before binding.
        mImageAdapter.setAppId(getAppId());

        mOnPageChangeListener = new PageChangeHandler(this);

        mReaderView.setOnPageChangeListener(mOnPageChangeListener);

    }

    @Override
    public void setScale(float newScale) {
        super.setScale(newScale);
    }

    @Override
    public void setScale(ScaleMode mode) {
        super.setScale(mode);
    }


    @Override
    public int getPageNumber() {
        return mReaderView == null ? 0 : mReaderView.getCurrentItem();
    }

    @Override
    public void gotoPage(int pageNumber) {

        // ViewPager fires no selection event when asked for the page it already shows, so the
        // after-change event is dispatched directly here. Otherwise setCurrentItem leads to
        // PageChangeHandler.onPageSelected. This method needs a bound view.
        if (pageNumber == mReaderView.getCurrentItem()) {
            ReaderEventDispatcher.get(getAppId()).onAfterPageChanged(pageNumber);
        } else {
            mReaderView.setCurrentItem(pageNumber);
        }
    }

    @Override
    public int getPageCount() {
        // Includes the extra bottom-view page when it is enabled, e.g. 5 pages give 6.
        return mImageAdapter == null ? 0 : mImageAdapter.getCount();
    }


    @Override
    public void onModeChanged(Mode newMode) {
        super.onModeChanged(newMode);

        // Only an active render refreshes its layout listener and resets the shared image scale
        // after a mode change.
        if (isActive()) {

            if (mReaderView != null) {
                mReaderView.initLayoutListener();
            }

            if (mImageAdapter != null) {
                ImagePageView.resetScale();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
