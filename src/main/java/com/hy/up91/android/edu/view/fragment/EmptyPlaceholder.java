/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.hy.up91.android.edu.view.fragment;

class EmptyPlaceholder {
}
