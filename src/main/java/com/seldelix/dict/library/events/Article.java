/*
 * Event carrying the article text and description for a looked-up word, tagged with its request
 * id.
 */
package com.seldelix.dict.library.events;

public class Article {
	
	private int requestId;
	private String articleText;
	private String description;
	private String word;
	
	public Article() {}
	
	public Article(int requestId, String word,
			String articleText, String description) {
		this.requestId = requestId;
		this.word = word;
		this.articleText = articleText;
		this.description = description;
	}
	
	public String getArticleText() {
		return articleText;
	}
	
	public String getWord() {
		return word;
	}
	
	public String getDescription() {
		return description;
	}
	
	@Override
	public String toString() {
		String replyString;
		if (articleText == null) {
			replyString = "null";
		} else {
			// Shows at most the first 15 characters, so "hello" appears whole and longer texts are
			// cut.
			replyString = articleText.substring(0, Math.min(15, articleText.length())) + "";
		}
		return "requestId = " + requestId
			+ ", articleTextBeginning = " + replyString;
	}
}
