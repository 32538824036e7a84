package com.seldelix.dict.library.objects;

import com.seldelix.dict.library.util.ArticleFormatter;
import com.seldelix.dict.library.util.Decompressor;

import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;

// Compressed article data object
public class CompressedArticle {

    // Contains compressed article binary data
    private byte[] compressed;

    // Word associated with the above compressed article
    private String word;
    private String articleText;
    private int uncompressedSize;

    public CompressedArticle() {
    }

    public CompressedArticle(String word, int uncompressedSize, byte[] compressed) {
        this.compressed = compressed;
        this.word = word;
        this.uncompressedSize = uncompressedSize;
    }

    public String getWord() {
        return word;
    }

    /**
     * Replaces articleText with formatted HTML, so call it after decodeArticle. Calling it twice
     * formats text that is already formatted.
     */
    public void formatForScale(int scale) {
        this.articleText = ArticleFormatter.buildArticleHtml(word, scale, articleText, true);
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getArticleText() {
        return articleText;
    }

    public void setArticleText(String articleText) {
        this.articleText = articleText;
    }

    /**
     * Fills articleText from the compressed bytes using the stored uncompressed size. Throws if the bytes
     * can't be inflated or decoded.
     */
    public void decodeArticle() throws UnsupportedEncodingException, DataFormatException {
        setArticleText(Decompressor.decompressToString(uncompressedSize, compressed));
    }
}
