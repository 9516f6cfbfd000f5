/*
 * Narrows video files to one quality level and then to one type, or orders them by type when no
 * type is given. filter sorts the prepared list in place, and sort returns its input as is.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.nd.hy.android.platform.course.data.model.VideoFileItem;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class VideoFileFilter extends PipelineFilter<VideoFileItem> {

	private static final String TAG = VideoFileFilter.class.getSimpleName();

	public VideoFileFilter(int quality, int type) {

		this.quality = quality;
		this.type = type;
	}

	@Override
	List<VideoFileItem> prepare(List<VideoFileItem> originData) {

		List<VideoFileItem> result = new ArrayList<VideoFileItem>();

		for (VideoFileItem item : originData) {
			if (item.getQuality() == quality) {
				result.add(item);
			}
		}

		// Fallback when nothing matches: walk down from quality − 1 to 0, then up to 4, keeping
		// the first level found; e.g. quality 2 with files at 0 and 4 yields the quality 0 files.
		if (result.isEmpty() && quality > 0) {
			for (int i = quality - 1; i >= 0; i--) {
				for (VideoFileItem item : originData) {
					if (item.getQuality() == i) {
						result.add(item);
					}
				}
				if (!result.isEmpty()) {
					break;
				}
			}
		}
		if (result.isEmpty()) {
			for (int i = quality + 1; i < 5; i++) {
				for (VideoFileItem item : originData) {
					if (item.getQuality() == i) {
						result.add(item);
					}
				}
				if (!result.isEmpty()) {
					break;
				}
			}
		}

		Log.d(TAG, "filterQuality result size = " + result.size());

		return result;
	}

	@Override
	List<VideoFileItem> filter(List<VideoFileItem> preparedData) {

		// A type of -1 means no type filter, and the list is sorted in place instead.
		if (type != -1) {
			List<VideoFileItem> result = new ArrayList<VideoFileItem>();
			for (VideoFileItem item : preparedData) {
				if (item.getType().equals(type)) {
					result.add(item);
				}
			}
			Log.d(TAG, "filterType result size = " + result.size());
			return result;
		} else {
			int firstType = 1;
			int secondType = 2;
			int thirdType = 3;
			// Non-ORIGINAL engines swap codes 1 and 2; the comparator receives the codes in the
			// order first, third, second.
			if (EngineSelector.getEngineType() != EngineType.ORIGINAL) {
				firstType = 2;
				secondType = 1;
			}
			Collections.sort(preparedData, new VideoFileComparator(this, firstType, thirdType, secondType));
		}

		return preparedData;
	}

	@Override
	List<VideoFileItem> sort(List<VideoFileItem> originData) {

		return originData;
	}

	private int quality = 0;

	private int type = -1;

}
