package com.solsatro.net.course.util;

import android.text.Html;

/**
 * Turns server HTML into text for list rows.
 */
public class HtmlUtil {

    /**
     * The text Html.fromHtml finds: tags dropped, entities decoded, the text inside every element
     * (style included) kept, paragraphs as line breaks.
     */
    public static String toText(String html) {
        return Html.fromHtml(html).toString();
    }

    /**
     * The text with its tags removed; entities (such as the one for a non-breaking space) stay as written.
     */
    public static String stripHtml(String html) {
        return html.replaceAll("<[^>]*>", "");
    }

    /**
     * As toText, without the line breaks and spaces the markup leaves at either end.
     */
    public static String toPlainText(String html) {
        return toText(html).trim();
    }
}
