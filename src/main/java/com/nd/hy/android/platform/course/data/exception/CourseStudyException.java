/*
 * Base unchecked exception for study-system errors, extending RuntimeException and passing its
 * four standard constructors straight through unchanged.
 */
package com.nd.hy.android.platform.course.data.exception;

/**
 * 学习体系业务相关业务异常.
 */
public class CourseStudyException extends RuntimeException {

    public CourseStudyException() {
        super();
    }

    public CourseStudyException(String message) {
        super(message);
    }

    public CourseStudyException(String message, Throwable cause) {
        super(message, cause);
    }

    public CourseStudyException(Throwable cause) {
        super(cause);
    }
}
