package com.gensee.card;

import java.util.Arrays;

/**
 * Stand-in for the live SDK's Card (the SDK jar can't be had): an answer card the host publishes,
 * with its type, the ids and texts of its items and the seconds it stays open.
 */
public class Card {
    private final int type;
    private final int[] itemIds;
    private final String[] items;
    private final int timeout;

    public Card(int type, int[] itemIds, String[] items, int timeout) {
        this.type = type;
        this.itemIds = itemIds;
        this.items = items;
        this.timeout = timeout;
    }

    public int getType() {
        return type;
    }

    public int[] getItemIds() {
        return itemIds;
    }

    public String[] getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "Card [type=" + type + ", items=" + Arrays.toString(items) + ", timeout=" + timeout + "]";
    }
}
