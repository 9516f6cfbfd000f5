package com.nd.hy.android.video.engine.model;

/**
 * How the picture fills the player: FitFill stretches it over the whole area, FitOriginal keeps
 * the video's aspect ratio and centres it.
 */
public enum ScaleType {
    FitFill, FitOriginal
}
