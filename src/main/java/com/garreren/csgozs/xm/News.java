package com.garreren.csgozs.xm;

import java.io.Serializable;

/**
 * One news item as the uuu9 news list returns it (Gson fills the fields by name). It travels to
 * NewsDetailActivity as an extra and is stored in the recently-read list. type 0 and 1 mark the
 * banner and match-card rows of BannerNewsFragement; a fetched item keeps its default of 2.
 */
public class News implements Serializable {
    private String post_title;
    private String post_date;
    private String post_keywords;
    private String pic_path;
    private String path;
    private int type = 2;

    public String getPost_title() {
        return post_title;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPost_keywords() {
        return post_keywords;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
