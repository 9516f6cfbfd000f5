package com.gensee.player;

/**
 * Stand-in for the live SDK's IPlayerModule (the SDK jar can't be had): the handle a player hands
 * to the views it drives.
 */
public interface IPlayerModule {
}
