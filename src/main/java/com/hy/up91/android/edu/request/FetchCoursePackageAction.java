package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.CoursePackageService;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchCoursePackageAction implements FrameAction {

    private int courseId;
    private int packageId;

    public FetchCoursePackageAction() {

    }

    public FetchCoursePackageAction(int courseId, int packageId) {
        this.courseId = courseId;
        this.packageId = packageId;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCoursePackage();
    }

    /**
     * courseId comes before packageId, here and in the constructor. The no-argument form sends
     * zero for both.
     */
    public CoursePackage fetchCoursePackage() throws Exception {
        return CoursePackageService.getCoursePackage(courseId, packageId);
    }
}
