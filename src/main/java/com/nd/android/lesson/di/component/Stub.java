/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nd.android.lesson.di.component;

class Stub {
}
