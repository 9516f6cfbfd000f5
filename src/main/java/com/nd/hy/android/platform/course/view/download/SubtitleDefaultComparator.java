/*
 * Orders subtitles so defaults come before non-defaults; two defaults or two non-defaults compare
 * equal, so a stable sort such as Collections.sort keeps their order.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.model.SubtitleItem;

import java.util.Comparator;

class SubtitleDefaultComparator implements Comparator<SubtitleItem> {

	SubtitleDefaultComparator(VideoHandler handler) {
		this.handler = handler;
	}

	@Override
	public int compare(SubtitleItem lhs, SubtitleItem rhs) {

		return this.compareSubtitles(lhs, rhs);
	}

	public int compareSubtitles(SubtitleItem lhs, SubtitleItem rhs) {
		if (rhs.isDefault() && !lhs.isDefault()) {
			return 1;
		}
		if (lhs.isDefault() && !rhs.isDefault()) {
			return -1;
		}
		return 0;
	}

	final VideoHandler handler;

}
