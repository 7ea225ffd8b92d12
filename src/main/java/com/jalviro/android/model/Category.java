package com.jalviro.android.model;

import java.util.List;

/**
 * One category of the feed with its chapters.
 */
public class Category {

    private final List<Chapter> chapters;

    public Category(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * Returns the list the constructor received, not a copy.
     */
    public List<Chapter> getChapters() {
        return chapters;
    }
}
