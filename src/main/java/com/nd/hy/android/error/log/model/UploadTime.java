/*
 * ActiveAndroid table with a single long value, last_upload_time, which uses the same name as both
 * its column name and its JSON key.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

@Table(name = "UploadTime")
public class UploadTime extends Model {

    @Column(name = "last_upload_time")
    @JsonProperty("last_upload_time")
    public long lastUploadTime;

}
