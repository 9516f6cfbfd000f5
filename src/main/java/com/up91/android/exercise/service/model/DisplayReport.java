/*
 * Jackson model for an answer report, mapping the lowercase JSON keys reporturl and reporttime
 * onto a String and an int; the public no-argument constructor lets Jackson create an instance
 * before filling those fields.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 答题报告Model
 *
 */
public class DisplayReport implements Serializable {
	/**
	 *试卷报告地址
	 */
	@JsonProperty("reporturl")
	private String reporturl;
	/**
	 * 服务器返回时间
	 */
	@JsonProperty("reporttime")
	private int reporttime;
	public DisplayReport(){}

	public String getReporturl() {
		return reporturl;
	}

	public int getReporttime() {
		return reporttime;
	}

	public void setReporturl(String reporturl) {
		this.reporturl = reporturl;
	}

	public void setReporttime(int reporttime) {
		this.reporttime = reporttime;
	}

}
