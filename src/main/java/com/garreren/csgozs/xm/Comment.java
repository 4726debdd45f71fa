package com.garreren.csgozs.xm;

/**
 * One row of the article screen's list: type 0 is the article, 1 the empty block, and a stored
 * comment keeps its default of 2.
 */
public class Comment {
    private int type = 2;
    private String content;
    private String username;
    private String dates;
    private String zan;
    private String headicon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getDates() {
        return dates;
    }

    public String getZan() {
        return zan;
    }

    public String getHeadicon() {
        return headicon;
    }
}
