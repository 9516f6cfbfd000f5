/*
 * Component type that adds nothing to LessonInjector; DaggerLessonComponent implements it.
 */
package com.nd.android.lesson.di.component;

public interface LessonComponent extends LessonInjector {

}
