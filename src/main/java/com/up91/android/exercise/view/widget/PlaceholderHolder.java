/*
 * Empty class with no fields or methods, holding no state.
 */
package com.up91.android.exercise.view.widget;

class PlaceholderHolder {
}
