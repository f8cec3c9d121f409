/*
 * Immutable holder of one adapter position; a new one replaces the old on each bind rather than
 * being changed.
 */
package com.zenvaria.fairy.control.view.adapter;

/**
 * The adapter position a holder was last bound to.
 */
public class RowSelection {

    private final int position;

    public RowSelection(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
