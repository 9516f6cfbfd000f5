package com.gensee.common;

/**
 * Stand-in for the live SDK's GenseeConfig (the SDK jar can't be had): process-wide switches.
 * isDocDataPng asks the routine for document pages as PNG pictures instead of SWF data.
 */
public class GenseeConfig {
    public static boolean isDocDataPng = true;
}
