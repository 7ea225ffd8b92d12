package com.jalviro.android.model;

/**
 * Playback details of a video chapter.
 */
public class VideoDetails {

    private final String videoUrl;

    public VideoDetails(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Taken from the "videoUrl" field of the chapter's video endpoint.
     */
    public String getVideoUrl() {
        return videoUrl;
    }
}
