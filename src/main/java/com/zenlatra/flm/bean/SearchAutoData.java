package com.zenlatra.flm.bean;

/**
 * One entry of the search history.
 */
public class SearchAutoData {
    private String content;

    public String getContent() {
        return content;
    }

    public SearchAutoData setContent(String content) {
        this.content = content;
        return this;
    }
}
