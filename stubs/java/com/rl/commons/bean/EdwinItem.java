/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.bean;

/**
 * A named choice with an int value.
 */
public class EdwinItem {

    private final String name;
    private final int val;

    public EdwinItem(String name, int val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public int getVal() {
        return val;
    }
}
