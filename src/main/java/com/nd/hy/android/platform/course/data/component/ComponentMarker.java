/*
 * Empty package-private class with no fields, constructors or methods declared.
 */
package com.nd.hy.android.platform.course.data.component;

class ComponentMarker {

}
