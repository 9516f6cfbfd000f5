/*
 * Serializable model of one ad entry as Jackson reads it. Each field is bound from a short JSON
 * key through @JsonProperty and exposed by a plain getter and setter pair. No logic checks or
 * links the values. Keys missing from the JSON leave object fields null and int fields 0. Java
 * serialization of this class also requires the nested AdEs to be Serializable, which it is.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AdInfo implements Serializable
{
    /**
     * Bound from the key "api". The getter returns this same list rather than a copy, so callers
     * must null-check it before iterating.
     */
    @JsonProperty("api")
    private List<String> adUrlList;

    /**
     * Nested object from the key "es"; it stays null when the key is missing, so chained calls
     * such as getAdEs().getAdDisplayUrlList() need a check first.
     */
    @JsonProperty("es")
    private AdEs adEs;

    @JsonProperty("ec")
    private List<String> adEc;

    /**
     * Key "act". As a primitive it reads 0 when absent, so a missing key and an explicit 0 cannot
     * be told apart.
     */
    @JsonProperty("act")
    private int adAction;

    @JsonProperty("adi")
    private String adAdi;

    /**
     * Key "al"; the accessors expose it as the ad's link URL.
     */
    @JsonProperty("al")
    private String adLinkUrl;

    @JsonProperty("as")
    private String adSize;

    @JsonProperty("ast")
    private String adSubtitle;

    /**
     * Key "at"; like adAction, a missing key yields 0.
     */
    @JsonProperty("at")
    private int adType;

    @JsonProperty("ati")
    private String adTitle;

    @JsonProperty("dpn")
    private String adDpn;

    @JsonProperty("xs")
    private String adXs;

    @JsonProperty("aic")
    private String adAic;

    public String getAdAic()
    {
        return adAic;
    }

    public void setAdAic(String adAic)
    {
        this.adAic = adAic;
    }

    public List<String> getAdUrlList()
    {
        return adUrlList;
    }

    public void setAdUrlList(List<String> adUrlList)
    {
        this.adUrlList = adUrlList;
    }

    public AdEs getAdEs()
    {
        return adEs;
    }

    public void setAdEs(AdEs adEs)
    {
        this.adEs = adEs;
    }

    public List<String> getAdEc()
    {
        return adEc;
    }

    public void setAdEc(List<String> adEc)
    {
        this.adEc = adEc;
    }

    public int getAdAction()
    {
        return adAction;
    }

    public void setAdAction(int adAction)
    {
        this.adAction = adAction;
    }

    public String getAdAdi()
    {
        return adAdi;
    }

    public void setAdAdi(String adAdi)
    {
        this.adAdi = adAdi;
    }

    public String getAdLinkUrl()
    {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl)
    {
        this.adLinkUrl = adLinkUrl;
    }

    public String getAdSize()
    {
        return adSize;
    }

    public void setAdSize(String adSize)
    {
        this.adSize = adSize;
    }

    public String getAdSubtitle()
    {
        return adSubtitle;
    }

    public void setAdSubtitle(String adSubtitle)
    {
        this.adSubtitle = adSubtitle;
    }

    public int getAdType()
    {
        return adType;
    }

    public void setAdType(int adType)
    {
        this.adType = adType;
    }

    public String getAdTitle()
    {
        return adTitle;
    }

    public void setAdTitle(String adTitle)
    {
        this.adTitle = adTitle;
    }

    public String getAdDpn()
    {
        return adDpn;
    }

    public void setAdDpn(String adDpn)
    {
        this.adDpn = adDpn;
    }

    public String getAdXs()
    {
        return adXs;
    }

    public void setAdXs(String adXs)
    {
        this.adXs = adXs;
    }

}
