/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.filter;

/**
 * Tells whether a text holds emoji.
 */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000 && cp <= 0x1FAFF          // pictographs, emoticons, symbols
                || cp >= 0x2600 && cp <= 0x27BF         // miscellaneous symbols, dingbats
                || cp >= 0x2300 && cp <= 0x23FF         // technical symbols (watch, hourglass)
                || cp >= 0x2B05 && cp <= 0x2B55         // arrows, stars, circles
                || cp == 0x200D || cp == 0x20E3 || cp == 0xFE0F;  // joiner, keycap, emoji style
    }
}
