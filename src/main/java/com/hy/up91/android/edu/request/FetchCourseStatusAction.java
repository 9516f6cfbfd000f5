package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.JoinedCourseRemote;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchCourseStatusAction implements FrameAction {

    private int state;

    public FetchCourseStatusAction() {

    }

    public FetchCourseStatusAction(int state) {
        this.state = state;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCourseStatus();
    }

    /**
     * The return type is ArrayList, which is Serializable, so execute can return it directly. The
     * no-argument form sends state 0.
     */
    public ArrayList<CourseJoinedStatus> fetchCourseStatus() throws BizException {
        return JoinedCourseRemote.getJoinedCourses(state);
    }
}
