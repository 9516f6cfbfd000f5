package com.gensee.common;

/**
 * Stand-in for the live SDK's ServiceType (the SDK jar can't be had): the kind of site a room or
 * recording belongs to.
 */
public enum ServiceType {
    ST_CASTLINE,
    ST_MEETING,
    ST_TRAINING
}
