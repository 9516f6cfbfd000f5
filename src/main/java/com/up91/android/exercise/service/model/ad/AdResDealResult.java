/*
 * Holds the ad entries to display and delivers them to one listener. Setting the listener starts
 * the process. A third-party web view result reports loaded at once. Otherwise loadRemoteAd
 * preloads every image, and AdImageLoadListener calls back into showBanner once all have reported.
 * showBanner reports loaded or unavailable, depending on whether entries remain, then clears the
 * listener.
 */
package com.up91.android.exercise.service.model.ad;

import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class AdResDealResult implements Serializable
{
    private boolean isHtmlAd;
    private boolean isThirdWebView;

    /**
     * Package-private so AdImageLoadListener can prune failed entries in place; the list given to
     * the setter must support Iterator.remove.
     */
    List<AdDisplayData> adDisplayDataList;

    /**
     * Reset to 0 at the start of each load and incremented by every image callback.
     */
    int loadCount;

    private AdLoadListener iAdLoadListener;

    /**
     * The list and the third-web-view flag must be set before this call, since it reads both
     * immediately.
     */
    public void setiAdLoadListener(AdLoadListener iAdLoadListener)
    {
        this.iAdLoadListener = iAdLoadListener;

        if (isThirdWebView)
        {
            iAdLoadListener.onAdLoaded(this);
        }
        else
        {
            loadRemoteAd();
        }
    }

    /*
     * Preloads every ad image; the banner is shown once each image has
     * either loaded or failed.
     */
    private void loadRemoteAd()
    {
        // With a null or empty list, or no listener, nothing is requested and no listener method
        // is called.
        if (adDisplayDataList != null && adDisplayDataList.size() > 0 && iAdLoadListener != null)
        {
            loadCount = 0;

            int expectedCount = adDisplayDataList.size();

            for (int i = 0; i < expectedCount; i++)
            {
                // Each request gets a listener carrying the size captured here, before any failure
                // callback can shrink the list.
                ImageLoader.getInstance().loadImage(adDisplayDataList.get(i).getAdUrl(), ImageLoaderHelper.USER_FACE.getOptions(),
                    new AdImageLoadListener(this, expectedCount));
            }
        }
    }

    final void showBanner()
    {
        if (adDisplayDataList != null && adDisplayDataList.size() > 0)
        {
            if (iAdLoadListener != null)
            {
                iAdLoadListener.onAdLoaded(this);
            }
        }
        else
        {
            if (iAdLoadListener != null)
            {
                iAdLoadListener.onAdUnavailable();
            }
        }

        // Clearing the listener makes later showBanner calls notify no one, so each listener hears
        // at most once through this path.
        iAdLoadListener = null;
    }

    public List<AdDisplayData> getAdDisplayDataList()
    {
        return adDisplayDataList;
    }

    public void setAdDisplayDataList(List<AdDisplayData> adDisplayDataList)
    {
        this.adDisplayDataList = adDisplayDataList;
    }

    public boolean isThirdWebView()
    {
        return isThirdWebView;
    }

    public void setThirdWebView(boolean isThirdWebView)
    {
        this.isThirdWebView = isThirdWebView;
    }

    public boolean isHtmlAd()
    {
        return isHtmlAd;
    }

    public void setHtmlAd(boolean isHtmlAd)
    {
        this.isHtmlAd = isHtmlAd;
    }

    public interface AdLoadListener
    {
        void onAdLoaded(AdResDealResult adResDealResult);

        void onAdUnavailable();
    }
}
