package com.nd.android.lesson.view.callback;

import com.nd.android.lesson.model.Chapter;

import java.util.List;

/**
 * 
 * 刷新课程章节列表
 *
 */
public interface ChapterListener {
	
	/** 刷新课程列表
	 */
	public void onChaptersLoaded(List<Chapter> dataList);
}
