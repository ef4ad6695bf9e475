package com.bravero.module.info.model;

/**
 * The media account that published an article; issub tells whether the user follows it.
 */
public class RelatedMedia {
    private String id;
    private String name;
    private String icon;
    private String summary;
    private boolean issub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public boolean issub() {
        return issub;
    }

    public void setIssub(boolean issub) {
        this.issub = issub;
    }
}
