/*
 * Framework action that fetches course packages from CoursePackageService for a page position and
 * size fixed at construction; execute returns the CoursePackage as its Serializable result.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.CoursePackageService;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchCoursePackageAction implements FrameAction {

    /**
     * Stored as given with no range check, so zero or negative values reach the service unchanged.
     */
    private int pageIndex;
    private int pageSize;

    public FetchCoursePackageAction() {

    }

    public FetchCoursePackageAction(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCoursePackage();
    }

    /**
     * pageIndex comes before pageSize, here and in the constructor. The no-argument form sends
     * zero for both.
     */
    public CoursePackage fetchCoursePackage() throws Exception {
        return CoursePackageService.getCoursePackage(pageIndex, pageSize);
    }
}
