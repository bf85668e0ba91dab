/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a field's length, counting each CJK (wide) character as two.
 */
public class EditChsLenInputFilter implements InputFilter {

    private final int maxLen;

    public EditChsLenInputFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                kept += weight(dest.charAt(i));
            }
        }
        int i = start;
        while (i < end && kept + weight(source.charAt(i)) <= maxLen) {
            kept += weight(source.charAt(i));
            i++;
        }
        if (i == end) {
            return null;
        }
        return source.subSequence(start, i);
    }

    private static int weight(char c) {
        boolean wide = c >= 0x2E80 && c <= 0x9FFF || c >= 0xAC00 && c <= 0xD7AF
                || c >= 0xF900 && c <= 0xFAFF || c >= 0xFF00 && c <= 0xFFEF;
        return wide ? 2 : 1;
    }
}
