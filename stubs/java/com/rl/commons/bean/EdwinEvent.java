/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.bean;

/**
 * An event posted on the event bus: a code and optional data.
 */
public class EdwinEvent<T> {

    private final int eventCode;
    private final T data;

    public EdwinEvent(int eventCode) {
        this(eventCode, null);
    }

    public EdwinEvent(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
