package com.seldelix.dict.library.util;

import android.content.Context;
import android.content.Intent;

import com.seldelix.dict.library.R;
import com.seldelix.dict.library.service.ArticleLoadService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ArticleFormatter {

    /**
     * The counting form is picked by the last digit: 21 uses the one-item strings, 23 the two-item
     * strings and 25 the many-items strings; 11 to 14 use the many-items strings. Zero, a negative
     * count or a null context returns the bare number.
     */
    public static String formatItemCount(Context context, int itemCount) {
        String res;
        if (itemCount <= 0 || context == null) {
            res = String.valueOf(itemCount);
        } else {
            String msgAdditionalPart = "";
            String selectedString = "";

            // The 11 check keeps counts such as 111 out of the one-item form.
            if (itemCount % 10 == 1 && itemCount % 100 != 11) {
                msgAdditionalPart = context.getString(R.string.selected_text_for_1_item);
                selectedString = context.getString(R.string.one_item_text);
            } else if (itemCount % 10 >= 2 && itemCount % 10 <= 4 && (itemCount % 100 < 12 || itemCount % 100 > 14)) {
                msgAdditionalPart = context.getString(R.string.selected_2_items_text);
                selectedString = context.getString(R.string.two_items_text);
            } else {
                msgAdditionalPart = context.getString(R.string.selected_many_items_text);
                selectedString = context.getString(R.string.many_items_text);
            }
            res = msgAdditionalPart + " " + itemCount + " " + selectedString;
        }
        return res;
    }

    public static final String buildWordUrl(String word) {
        StringBuffer url = new StringBuffer();
        url.append("dict://word/" + word);
        return url.toString();
    }

    /**
     * Builds a full HTML page, with scale as the body font size in percent. The body needs at
     * least 3 characters, or substring throws.
     */
    public static String buildArticleHtml(String headWord, int scale, String body,
            boolean isFullMatch) {

        StringBuffer html = new StringBuffer();
        StringBuffer content;
        html.append("<html><head><title>").append(headWord);
        html.append("</title>");
        html.append("<meta name=\"viewport\" content=\"width=device-width\">");
        html.append("<LINK href=\"default.css\" rel=\"stylesheet\" type=\"text/css\">");
        html.append("</head>");
        html.append("<body  style=\"font-size:").append(scale).append("%").append("\">");

        html.append("<h3>").append(headWord).append("</h3>");
        // A leading space lets a numbered item at the very start of the body be recognized
        if (body.substring(0, 3).matches("[0-9]{1,2}[>]{1}.")) {
            html.append(" ");
        }

        // The passes run over the whole page, head section and heading included, because the body
        // is appended to the header before converting.
        content = replaceAudioTags(html.append(body));
        content = replaceTagPairPlain(content, "t", "[<font class=\"transl\">", "</font>]");
        content = replaceTagPairWithAttr(content, "r", "<a href=\"dict://word/", "</a>");
        content = replaceTagPairWithAttr(content, "abr", "<a href=\"dict://abr/", "</a>");
        content = replaceTagPair(content, "udr", "<font color=\"Red\">", "</font>");
        content = formatRomanNumerals(content);
        content = formatNumberedItems(content, 2);
        content = formatCyrillicMarkers(content);
        // The abbreviation pass is skipped when the head word is itself an abbreviation such as
        // "_adj.".
        if (!headWord.matches("[_]{1}[a-zA-Z0-9а-яА-Я-]*[.:]{1}")) {
            content = formatAbbreviations(content);
        }
        // Three paragraphs holding a white underscore pad the end of the page.
        content.append("<p><font color=\"white\">_</font></p> <p><font color=\"white\">_</font></p> <p><font color=\"white\">_</font></p>");
        content.append("</body></html>");
        return content.toString();
    }

    private static StringBuffer replaceAudioTags(StringBuffer content) {
        StringBuffer withReplacedTags;
        if (content == null || content.length() == 0) {
            withReplacedTags = null;
        } else {
            // replace WAV tags
            int iStart, iEnd;
            iStart = content.indexOf("<wav>");
            iEnd = content.indexOf("</wav>");
            if (iStart > -1 && iEnd > -1) {
                int len = "</wav>".length();
                StringBuilder sbAppended = new StringBuilder();
                sbAppended.append("\"><img id=\"speaker\" height=\"20\" width=\"20\" src=\"");
                sbAppended.append("file:///android_asset/speaker.png");
                sbAppended.append("\"></a>");
                // The closing tag lies after the opening one, so it is replaced first to keep
                // iStart valid.
                content.replace(iEnd, iEnd + len, sbAppended.toString());

                len = "<wav>".length();
                content.replace(iStart, iStart + len, "<a href=\"dict://audio/");
            }
            withReplacedTags = content;
        }
        return withReplacedTags;
    }

    private static StringBuffer formatNumberedItems(StringBuffer content, int linkStyle) {

        StringBuffer bufTemp;
        bufTemp = new StringBuffer(content);
        // Numbered items
        Pattern p = Pattern.compile("[ ]{1}[0-9]{1,2}[.]{1}[ <]{1}");
        Matcher m = p.matcher(content);

        // The matcher reads the unchanged input while edits go to bufTemp, so insertions never
        // shift its positions; indexOf then finds the first occurrence still left in the copy.
        while (m.find()) // Find each match in turn
        {
            String name = m.group(0);
            int iStart = bufTemp.indexOf(name);
            // The terminator, a space or the '<' of a following tag, stays in place.
            int iEnd = iStart + name.length() - 1;
            if (iStart > -1 && iEnd > -1) {
                bufTemp = bufTemp.replace(iStart, iEnd, String.format(
                        "</div><div>", linkStyle)
                        + "<font color=\"Maroon\"><b>" + name.substring(0, name.length() - 1)
                        + "</b></font>");
            }
        }
        // Second kind: " 3>" becomes a div indented by linkStyle em, here 2em, holding " 3)" in
        // bold green.
        p = Pattern.compile("[ ]{1}[0-9]{1,2}[>]{1}");
        m = p.matcher(content);
        while (m.find()) // Find each match in turn
        {
            String name = m.group(0);
            int iStart = bufTemp.indexOf(name);
            int iEnd = iStart + name.length();
            if (iStart > -1 && iEnd > -1) {
                bufTemp = bufTemp.replace(iStart, iEnd, String.format(
                        "</div><div style=\"margin-left: %dem;\">", linkStyle)
                        + "<font color=\"Green\"><b>" + name.substring(0, name.length() - 1)
                        + ")</b></font>");
            }
        }

        return bufTemp;
    }

    /**
     * Converts only the first pair: openingReplacement replaces the opening tag, and
     * closingReplacement the closing tag. Returns null for a null tag or an empty body.
     */
    private static StringBuffer replaceTagPair(StringBuffer body, String tagToReplace,
            String openingReplacement, String closingReplacement) {
        StringBuffer result;
        if (tagToReplace == null || body == null || body.length() == 0) {
            result = null;
        } else {
            String openingTag = "<" + tagToReplace + ">";
            String closingTag = "</" + tagToReplace + ">";
            int iStart = body.indexOf(openingTag);
            int iEnd = body.indexOf(closingTag);

            if (iStart > -1 && iEnd > -1) {
                // A closing tag is the name plus 3 characters "</>", an opening tag the name plus
                // 2 "<>"; the later one goes first so iStart stays correct.
                body.replace(iEnd, iEnd + tagToReplace.length() + 3, closingReplacement);
                body.replace(iStart, iStart + tagToReplace.length() + 2, openingReplacement);
            }
            result = body;
        }
        return result;
    }

    public static void startArticleLoad(Context context, String url, boolean isFullMatch) {
        // ArticleLoadService reads the URL and the exact-match flag under these two keys.
        Intent intent = new Intent(context, ArticleLoadService.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("IS_EXACT_URL_KEY", isFullMatch);
        intent.setClass(context, ArticleLoadService.class);
        context.startService(intent);
    }

    /**
     * Guesses the language from the first character only: a Latin letter gives "en", a Cyrillic
     * one gives "ru", anything else null. An empty word throws.
     */
    public static String detectLanguage(String word) {
        String firstChar = word.substring(0, 1);
        if (firstChar.matches("[A-Za-z]")) {
            return "en";
        } else if (firstChar.matches("[А-Яа-я]")) {
            return "ru";
        }
        return null;
    }

    /**
     * "_II " becomes "</div><div><font color="Red"><b>II </b></font>", dropping the underscore and
     * the terminator. A '<' terminator, which opens a following tag, stays.
     */
    private static StringBuffer formatRomanNumerals(StringBuffer content) {
        Matcher m;
        int iStart, iEnd;
        StringBuffer bufTemp;

        bufTemp = new StringBuffer(content);
        Pattern p = Pattern.compile("[_]{1}[IVX]{1,3}[ <]{1}");
        m = p.matcher(content);

        // Matching runs on the unchanged input and edits go to the copy, as in the other regex
        // passes.
        while (m.find()) // Find each match in turn
        {
            String name = m.group(0);
            iStart = bufTemp.indexOf(name);
            iEnd = iStart + name.length();
            if (name.endsWith("<")) iEnd--;
            if (iStart > -1 && iEnd > -1) {
                bufTemp = bufTemp.replace(iStart, iEnd, "</div><div><font color=\"Red\"><b>"
                        + name.substring(1, name.length() - 1) + " </b></font>");
            }
        }
        return bufTemp;
    }

    private static StringBuffer replaceTagPairWithAttr(StringBuffer body, String tagToReplace,
            String openingReference, String closingReference) {
        StringBuffer result;
        int iStart, iEnd;

        if (tagToReplace == null || body == null || body.length() == 0) {
            result = null;
        } else {
            String openingTag = "<" + tagToReplace + ">";
            String closingTag = "</" + tagToReplace + ">";
            iStart = body.indexOf(openingTag);
            iEnd = body.indexOf(closingTag);

            String attributeValue;
            if (iStart >= 0 && iEnd >= 0) {
                while (iStart >= 0 && iEnd > 0) {
                    attributeValue = body.substring(iStart + tagToReplace.length() + 2, iEnd);
                    body.replace(iEnd, iEnd + tagToReplace.length() + 3, closingReference);
                    body.replace(iStart, iStart + tagToReplace.length() + 2, openingReference
                            + attributeValue + "\">");

                    // The converted pair no longer matches, so searching again from the start
                    // finds the next one, and the loop ends when none is left.
                    iStart = body.indexOf(openingTag);
                    iEnd = body.indexOf(closingTag);
                }
            }
            result = body;
        }
        return result;
    }

    /**
     * "б>" becomes <font color="Teal"><b> б)&nbsp;</b></font>; only letters а through т qualify.
     */
    private static StringBuffer formatCyrillicMarkers(StringBuffer content) {
        StringBuffer bufTemp;
        Matcher m;
        int iStart, iEnd;

        bufTemp = new StringBuffer(content);

        // The range is a through т of the Cyrillic alphabet, so later letters are left alone.
        Pattern p = Pattern.compile("[а-т]{1}[>]{1}");
        m = p.matcher(content);

        while (m.find()) // Find each match in turn
        {
            String name = m.group(0);
            iStart = bufTemp.indexOf(name);
            iEnd = iStart + name.length();
            if (iStart > -1 && iEnd > -1) {
                bufTemp = bufTemp.replace(iStart, iEnd,
                        "<font color=\"Teal\"><b> " + name.subSequence(0, 1) + ")&nbsp;</b></font>");
            }
        }
        return bufTemp;
    }

    /**
     * Like replaceTagPair but over every pair: "<t>kæt</t>" becomes [<font
     * class="transl">kæt</font>].
     */
    private static StringBuffer replaceTagPairPlain(StringBuffer body, String tagToReplace,
            String openingReplacement, String closingReplacement) {
        StringBuffer result;
        int iStart, iEnd;

        if (tagToReplace == null || body == null || body.length() == 0) {
            result = null;
        } else {
            String openingTag = "<" + tagToReplace + ">";
            String closingTag = "</" + tagToReplace + ">";
            iStart = body.indexOf(openingTag);
            iEnd = body.indexOf(closingTag);

            if (iStart >= 0 && iEnd >= 0) {
                while (iStart >= 0 && iEnd > 0) {
                    body.replace(iEnd, iEnd + tagToReplace.length() + 3, closingReplacement);
                    body.replace(iStart, iStart + tagToReplace.length() + 2, openingReplacement);

                    iStart = body.indexOf(openingTag);
                    iEnd = body.indexOf(closingTag);
                }
            }
            result = body;
        }
        return result;
    }

    private static StringBuffer formatAbbreviations(StringBuffer content) {
        StringBuffer bufTemp;

        int iStart, iEnd, iOffset;
        bufTemp = new StringBuffer(content);
        iOffset = 0;
        // abbreviations
        Pattern p = Pattern.compile("[_]{1}[a-zA-Zа-яА-Я0-9-]*[.:]{1}");
        Matcher m = p.matcher(content);

        while (m.find()) // Find each match in turn
        {
            String name = m.group(0);
            iStart = bufTemp.indexOf(name, iOffset);
            iEnd = iStart + name.length();
            if (iStart > -1 && iEnd > -1) {
                String newValue = "<a href=\"dict://abr/" + name + "\">"
                        + name.substring(1, name.length() - 1) + "</a>";
                // The new link still contains the abbreviation in its href, so later searches
                // start after it; otherwise indexOf would find that copy again.
                iOffset = iStart + newValue.length();
                bufTemp = bufTemp.replace(iStart, iEnd, newValue);
            }
        }
        return bufTemp;
    }

}
