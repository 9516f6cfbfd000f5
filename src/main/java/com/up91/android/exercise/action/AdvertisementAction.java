/*
 * Holds the parameters of one advertisement request. When the framework executes it, it fetches
 * the Advertisement through AdLoader.fetchAdvertisement.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.AdLoader;

import java.io.Serializable;

public class AdvertisementAction implements FrameAction
{
    private int adId;

    private int position;

    private int width;

    private int height;

    private boolean isVisible;

    /**
     * Without arguments every number is 0 and isVisible is false, and those defaults are what gets
     * sent.
     */
    public AdvertisementAction()
    {
    }

    /**
     * The parameters arrive as width, visibility, height and are passed to AdLoader in that same
     * order.
     */
    public AdvertisementAction(int adId, int position, int width, boolean isVisible, int height)
    {
        this.adId = adId;
        this.position = position;
        this.width = width;
        this.isVisible = isVisible;
        this.height = height;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getAdvertisement();
    }

    public Advertisement getAdvertisement()
        throws Exception
    {
        return AdLoader.fetchAdvertisement(adId, position, width, isVisible, height);
    }
}
