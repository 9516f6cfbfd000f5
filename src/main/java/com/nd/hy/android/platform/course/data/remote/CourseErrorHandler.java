/*
 * Turns a failed Retrofit call into a course exception. Network failures become a SysException
 * with a localized network message; any other failure is parsed as a BaseEntry so the server's
 * message can surface as a CourseBizException.
 */
package com.nd.hy.android.platform.course.data.remote;

import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.data.res.CourseStrings;
import com.nd.hy.android.platform.course.data.exception.CourseBizException;
import com.nd.hy.android.platform.course.data.exception.SysException;
import com.nd.hy.android.platform.course.data.protocol.entry.BaseEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 课程组件错误处理
 *
 */
public class CourseErrorHandler implements ErrorHandler
{

    @Override
    public Throwable handleError(RetrofitError cause)
    {
        Throwable ex = null;
        switch (cause.getKind()) {
            case NETWORK:
                ex = new SysException(FrameContext.getString(CourseStrings.plt_course_study_error_network));
                break;
            default:
                BaseEntry baseEntry = null;
                // A body that cannot be read as BaseEntry throws a RuntimeException here. It is
                // treated like a missing body, so the caller gets the localized conversion-error
                // SysException.
                try {
                    baseEntry = (BaseEntry) cause.getBodyAs(BaseEntry.class);
                } catch (RuntimeException e) {
                    baseEntry = null;
                }
                if (baseEntry != null) {
                    ex = new CourseBizException(baseEntry.getMessage());
                } else {
                    ex = new SysException(FrameContext.getString(CourseStrings.plt_course_study_error_conversion));
                }
                break;
        }
        return ex;
    }
}
