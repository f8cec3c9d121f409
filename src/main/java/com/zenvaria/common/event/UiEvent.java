/*
 * Immutable event carrying one flag that is fixed at construction.
 */
package com.zenvaria.common.event;

/**
 * Posted by the channel dialog: show true while the user works in it (restart its auto-close
 * timer), false when it closes (cancel the timer).
 */
public class UiEvent {
    private final boolean show;

    public UiEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
