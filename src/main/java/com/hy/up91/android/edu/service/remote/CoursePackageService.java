/*
 * Fetches one page of course packages by page index and page size. It sends no course id, and an
 * error entry is thrown as a BizException.
 */
package com.hy.up91.android.edu.service.remote;

import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * 课程包
 */
public class CoursePackageService extends BaseRemote {

    public static CoursePackage getCoursePackage(int pageIndex, int pageSize) throws BizException {
        BaseEntry<CoursePackage> entry = getApi().getCoursePackages(pageIndex, pageSize);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
