package com.gensee.entity;

/**
 * Stand-in for the live SDK's QAMsg (the SDK jar can't be had): a question and its answer in a
 * recording.
 */
public class QAMsg {
}
