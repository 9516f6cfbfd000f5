/*
 * Unchecked exception for course business errors; as a subclass of CourseStudyException, it is
 * caught by handlers for that type.
 */
package com.nd.hy.android.platform.course.data.exception;

/**
 * 培训业务相关业务异常.
 */
public class CourseBizException extends CourseStudyException {


    public CourseBizException() {
        super();
    }

    public CourseBizException(String message) {
        super(message);
    }

    public CourseBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public CourseBizException(Throwable cause) {
        super(cause);
    }
}
