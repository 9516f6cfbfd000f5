/*
 * The three ways the player can lay out its video and document areas.
 */
package com.nd.hy.android.video.doc.model;

public enum VideoDisplayMode {
    VIDEO, DOC, VIDEO_AND_DOC
}
