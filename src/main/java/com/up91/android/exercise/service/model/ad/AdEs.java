/*
 * Plain serializable holder for one list of strings, which Jackson fills from the JSON property
 * named "0".
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class AdEs implements Serializable{
    /**
     * Jackson binds this field from the key "0"; it stays null when that key is absent.
     */
    @JsonProperty("0")
    private ArrayList<String> adDisplayUrlList;

    public ArrayList<String> getAdDisplayUrlList() {
        return adDisplayUrlList;
    }

    public void setAdDisplayUrlList(ArrayList<String> adDisplayUrlList) {
        this.adDisplayUrlList = adDisplayUrlList;
    }
}
