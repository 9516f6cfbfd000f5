/*
 * Declares an empty package-private class with no members.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

class ExerciseStub {
}
