/*
 * A record of one chapter in which every field is fixed except favorite, which can change after
 * construction. It is Serializable so that it can travel as an intent extra, which requires every
 * field to stay serializable.
 */
package com.jalviro.android.model;

import java.io.Serializable;

/**
 * One chapter of a category, as the server lists it; a downloaded copy carries its local file
 * path as the download link. Passed between screens as the "program_data" extra.
 */
public class Chapter implements Serializable {

    private final int id;
    private final String title;
    private final String type;
    /**
     * For chapters from the server, optString fills this field, enrollImage and downloadLink with
     * an empty string when the key is absent, so these fields are not null there.
     */
    private final String previewImage;
    private final String enrollImage;
    /**
     * For stored downloads, DBService.query puts the local file path here. DocumentActivity tells
     * a remote link from a local file by its http prefix.
     */
    private final String downloadLink;
    /**
     * DBService.query builds stored chapters with hasAccess true and favorite false, because the
     * downloads table keeps neither.
     */
    private final boolean hasAccess;
    private boolean favorite;

    public Chapter(int id, String title, String type, String previewImage, String enrollImage,
                   String downloadLink, boolean hasAccess, boolean favorite) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.previewImage = previewImage;
        this.enrollImage = enrollImage;
        this.downloadLink = downloadLink;
        this.hasAccess = hasAccess;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getEnrollImage() {
        return enrollImage;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public boolean isHasAccess() {
        return hasAccess;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
