package com.garreren.csgozs.xm;

/**
 * One search result of the uuu9 search API (Gson fills the fields by name).
 */
public class SNews {
    private String title;
    private String post_date;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
