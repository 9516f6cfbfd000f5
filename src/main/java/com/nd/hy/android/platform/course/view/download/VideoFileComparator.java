/*
 * Compares video files by their type against three type codes fixed at construction, and answers
 * only -1 or 1, never 0.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.model.VideoFileItem;

import java.util.Comparator;

class VideoFileComparator implements Comparator<VideoFileItem> {

	VideoFileComparator(VideoFileFilter outer, int firstType, int SecondType, int ThirdType) {
		this.outer = outer;
		this.firstType = firstType;
		this.secondType = SecondType;
		this.thirdType = ThirdType;
	}

	@Override
	public int compare(VideoFileItem lhs, VideoFileItem rhs) {
		return this.compareTypes(lhs, rhs);
	}

	public int compareTypes(VideoFileItem lhs, VideoFileItem rhs) {
		// res is set by the first branch that lhs's type matches, tested as first code, then
		// second code, then neither; true yields -1 (lhs first) and false yields 1.
		boolean res = false;
		if (lhs.getType().equals(firstType)) {
			res = rhs.getType().equals(firstType);
		} else if (lhs.getType().equals(secondType)) {
			res = rhs.getType().equals(firstType) && rhs.getType().equals(secondType);
		} else {
			res = lhs.getType().equals(thirdType) || !rhs.getType().equals(thirdType);
		}
		if (res) {
			return -1;
		} else {
			return 1;
		}
	}

	int firstType;
    int secondType;
    int thirdType;
	final VideoFileFilter outer;

}
