package app.core;

/**
 * Shortens a place name into the letters of a short code: the initials of its words, or for a
 * single word its first letter and its consonants ("NEW YORK CITY" gives "NYC", "ROME" gives "RM").
 */
public final class TextAbbreviator {

    private TextAbbreviator() {
    }

    public static String abbreviate(String text) {
        // Null text throws. Empty text splits into one empty word and gives an empty result.
        String[] words = text.trim().toUpperCase().split("\\s+");
        StringBuilder out = new StringBuilder();
        if (words.length > 1) {
            for (String word : words) {
                out.append(word.charAt(0));
            }
        } else {
            String word = words[0];
            for (int i = 0; i < word.length(); i++) {
                char c = word.charAt(i);
                // The first letter is kept even when it is a vowel: "ITALY" gives "ITLY".
                if (i == 0 || "AEIOU".indexOf(c) < 0) {
                    out.append(c);
                }
            }
        }
        return out.toString();
    }
}
