/*
 * Frame action for the advertisement query. Type, page index, page size, the enabled flag and
 * position are fixed at construction, and execute passes them in that order to the advertisement
 * service, returning its Advertisement.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.service.api.course.AdvertisementService;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取轮播广告: a page of the advertisements of one type shown at one position.
 */
public class CourseListRequest implements FrameAction<Advertisement> {

    private final int type;
    private final int pageIndex;
    private final int pageSize;
    private final boolean enabled;
    private final int position;

    public CourseListRequest(int type, int pageIndex, int pageSize, boolean enabled, int position) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.enabled = enabled;
        this.position = position;
    }

    @Override
    public Advertisement execute() throws Exception {
        // The argument order must match the service's parameters; type, pageIndex, pageSize and
        // position are all ints, so swapping any two of them still compiles.
        return AdvertisementService.getAdvertisement(type, pageIndex, pageSize, enabled, position);
    }
}
