/*
 * Empty class with no fields or methods.
 */
package com.hy.up91.android.edu.view.activity;

class NoOpHolder {
}
