/*
 * Checks for blank text and turns HTML intros into plain text.
 */
package io.legado.app.help.other;

/**
 * Text helpers for book rows.
 */
public class StringUtils {

    /** True for null or text that is empty after trimming. */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Plain text of an intro that may hold HTML: tags dropped, entities and breaks turned to text. */
    public static String formatHtml(String html) {
        if (isTrimEmpty(html)) {
            return "";
        }
        // Breaks become newlines before tags are stripped, and &amp; is decoded last, so
        // "&amp;lt;" yields "&lt;". "a<br>b</p><p>c" becomes "a\nb\nc", and blank lines are
        // dropped.
        return html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                .replaceAll("\n\\s*\n+", "\n");
    }
}
