/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nd.hy.android.video.doc;

class VideoDocHelper {
}
