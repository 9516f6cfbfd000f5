/*
 * Serializable model of an ad response: a result code, a message, a count and the list of AdInfo
 * entries, each bound by Jackson from a short JSON key.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AdRequest implements Serializable
{
    /**
     * Key "res"; a primitive, so it reads 0 when the key is absent.
     */
    @JsonProperty("res")
    private int resResult;

    @JsonProperty("mg")
    private String errorMsg;

    /**
     * Key "co"; nothing here checks it against the size of adInfoList, so callers must not assume
     * the two agree.
     */
    @JsonProperty("co")
    private int adCount;

    /**
     * Key "ad"; null when absent, and returned without copying.
     */
    @JsonProperty("ad")
    private List<AdInfo> adInfoList;

    public int getResResult()
    {
        return resResult;
    }

    public void setResResult(int resResult)
    {
        this.resResult = resResult;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public int getAdCount()
    {
        return adCount;
    }

    public void setAdCount(int adCount)
    {
        this.adCount = adCount;
    }

    public List<AdInfo> getAdInfoList()
    {
        return adInfoList;
    }

    public void setAdInfoList(List<AdInfo> adInfoList)
    {
        this.adInfoList = adInfoList;
    }

}
