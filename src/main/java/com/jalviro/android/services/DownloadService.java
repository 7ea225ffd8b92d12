package com.jalviro.android.services;

import com.jalviro.android.model.Chapter;

import java.io.File;

/**
 * Looks after the downloaded files of the downloads database.
 */
public class DownloadService {

    private final DBService dbService;

    public DownloadService(DBService dbService) {
        this.dbService = dbService;
    }

    /**
     * Removes the rows and partial files of downloads that never finished.
     */
    public void clearUnFinishedDownloads() {
        // Files are deleted first, because the rows hold their paths; removing the rows first
        // would lose them.
        for (Chapter chapter : dbService.query("finished = 0")) {
            new File(chapter.getDownloadLink()).delete();
        }
        // Synchronous on the caller's thread, like the query above.
        dbService.getWritableDatabase().delete(DBService.TABLE, "finished = 0", null);
    }
}
