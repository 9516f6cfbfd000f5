package com.gensee.pdu;

/**
 * Stand-in for the live SDK's AnnoAction (the SDK jar can't be had): what a document view does with
 * the annotations its user draws or erases.
 */
public interface AnnoAction {
    boolean sendAnno(AbsAnno anno);

    boolean deleteAnno(AbsAnno anno, boolean isAllDel);
}
