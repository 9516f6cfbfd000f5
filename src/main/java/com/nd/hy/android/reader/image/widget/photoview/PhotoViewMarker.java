/*
 * Declares no methods, so implementing it only gives a type that code can test with instanceof.
 */
package com.nd.hy.android.reader.image.widget.photoview;

public interface PhotoViewMarker {

}
