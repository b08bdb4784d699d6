/*
 * Computes edit distance with one rolling row and turns it into a similarity from 0 to 1.
 */
package io.legado.app.help;

/**
 * Edit distance between two texts and the similarity ratio drawn from it.
 */
public class Levenshtein {

    /** 1 for equal texts, 0 for nothing in common: 1 - distance / longer length. Null counts as empty. */
    public static float getSimilarityRatio(String a, String b) {
        a = a == null ? "" : a;
        b = b == null ? "" : b;
        int max = Math.max(a.length(), b.length());
        // "kitten" and "sitting" are 3 edits apart and the longer length is 7, so the ratio is 1 -
        // 3/7 ≈ 0.571. Two empty texts give 1 instead of dividing by zero.
        return max == 0 ? 1f : 1f - (float) distance(a, b) / max;
    }

    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            row[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            // diagonal holds the previous row's value at j - 1 before that value is overwritten.
            // row[j] still holds the previous row's value at j, which is the cost of deleting a
            // character.
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                // The cheapest of deletion, insertion, or substitution; substitution costs 0 when
                // the two characters match.
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }
}
