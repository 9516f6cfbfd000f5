package com.gensee.pdu;

/**
 * Stand-in for the live SDK's AnnoCleaner (the SDK jar can't be had): removes the annotation with
 * the given id from its page.
 */
public class AnnoCleaner extends AbsAnno {
    private long removedId;

    public AnnoCleaner() {
        super(3);
    }

    public long getRemovedId() {
        return removedId;
    }

    public void setRemovedId(long removedId) {
        this.removedId = removedId;
    }
}
