/*
 * Empty package-private class; the shown code gives it no members or behavior.
 */
package com.nd.hy.android.platform.course.view.inject;

class ComponentMarker {
}
