/*
 * Bundles one page's handles, width, height, bit count, text fields, animation config, comment and
 * byte data. doTask passes all ten values, in the constructor's order, to Routine.docTranslataData
 * and reports the boolean result to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class DocTranslataDataTask implements IGSTask {

	private final int fileHandle;
	private final int pageHandle;
	private final int pageWidth;
	private final int pageHeight;
	private final int bitCount;
	private final String titleText;
	private final String fullText;
	private final String aniCfg;
	private final String pageComment;
	/**
	 * The array reference is stored as given, so any change the caller makes to it before doTask
	 * runs is seen by the call.
	 */
	private final byte[] data;
	private final OnTaskRet taskRet;
final Routine routine;
	DocTranslataDataTask(Routine routine,int fileHandle, int pageHandle, int pageWidth,
			int pageHeight, int bitCount, String titleText, String fullText,
			String aniCfg, String pageComment, byte[] data,
			OnTaskRet taskRet) {
		this.routine=routine;
		this.fileHandle = fileHandle;
		this.pageHandle = pageHandle;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.bitCount = bitCount;
		this.titleText = titleText;
		this.fullText = fullText;
		this.aniCfg = aniCfg;
		this.pageComment = pageComment;
		this.data = data;
		this.taskRet = taskRet;
	}

	/**
	 * The boolean result goes to taskRet with code 0 and label "docTranslataData"; doTask itself
	 * always returns 0.
	 */
	@Override
	public int doTask() {
		boolean ret = false;
		ret = routine.docTranslataData(fileHandle, pageHandle, pageWidth, pageHeight,
				bitCount, titleText, fullText, aniCfg, pageComment, data);
		if (null != taskRet) {
			taskRet.onTaskRet(ret, 0, "docTranslataData");
		}
		return 0;
	}
}
