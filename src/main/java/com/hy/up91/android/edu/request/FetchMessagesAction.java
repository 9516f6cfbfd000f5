package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.Message;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

/**
 * Framework action that fetches a page of messages through AppClient's API, filtered and sorted by
 * the stored options, and returns the BaseEntry wrapper.
 */
public class FetchMessagesAction implements FrameAction {

    /**
     * Field order differs from the constructor, which takes startIndex, pageSize, courseId,
     * sortType, filterType; getMessages receives them in that constructor order.
     */
    private int pageSize;
    private int startIndex;
    private int sortType;
    private int courseId;
    private int filterType;

    /**
     * Leaves all five values at zero, and those zeros are what getMessages receives.
     */
    public FetchMessagesAction() {
    }

    public FetchMessagesAction(int startIndex, int pageSize, int courseId, int sortType, int filterType) {
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.courseId = courseId;
        this.sortType = sortType;
        this.filterType = filterType;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchMessages();
    }

    public BaseEntry<Message> fetchMessages() throws Exception {
        return AppClient.INSTANCE.getApi().getMessages(startIndex, pageSize, courseId, sortType, filterType);
    }
}
