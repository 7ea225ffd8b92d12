/*
 * A SQLite store of downloads in downloads.db at schema version 1, with one row per chapter keyed
 * by chapter id and a finished flag. Reads go through query, which maps rows to Chapter objects
 * whose download link is the stored path. isItemDownloaded and finishedDownloads wrap query in
 * Services.call, so the database work runs on the io scheduler and results arrive on the main
 * thread. DownloadService uses query and TABLE directly to purge unfinished rows.
 */
package com.jalviro.android.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalviro.android.model.Chapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The database of downloads: one row per downloaded chapter, with the local path of its file
 * and whether the download finished.
 */
public class DBService extends SQLiteOpenHelper {

    public static final String TABLE = "downloads";
    /**
     * The order matters because query reads columns by these indexes, from 0 for id through 5 for
     * path. The finished column is left out, since callers only filter on it.
     */
    private static final String[] COLUMNS = {"id", "title", "type", "preview_image", "enroll_image", "path"};

    public DBService(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so each chapter can have at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, type TEXT,"
                + " preview_image TEXT, enroll_image TEXT, path TEXT, finished INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Emits the stored chapter, whose download link is its local file, or an error when no
     * finished copy exists.
     */
    public Observable<Chapter> isItemDownloaded(int id) {
        return Services.call(() -> {
            // The id is passed as a bound argument rather than concatenated into the SQL text.
            List<Chapter> found = query("finished = 1 AND id = ?", String.valueOf(id));
            if (found.isEmpty()) {
                // A missing or unfinished download reaches the subscriber as onError, not as an
                // empty emission.
                throw new FileNotFoundException("chapter " + id + " is not downloaded");
            }
            return found.get(0);
        });
    }

    public Observable<List<Chapter>> finishedDownloads() {
        return Services.call(() -> query("finished = 1"));
    }

    /**
     * Removes the stored download and its file.
     */
    public Observable<Boolean> delete(Chapter chapter) {
        // This is not wrapped in Services.call, so it runs on whatever scheduler the subscriber
        // chooses. The file is removed first, and the emitted value reflects only whether a row
        // was deleted.
        return Observable.fromCallable(() -> {
            new File(chapter.getDownloadLink()).delete();
            return getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(chapter.getId())}) > 0;
        });
    }

    List<Chapter> query(String selection, String... args) {
        List<Chapter> chapters = new ArrayList<>();
        // try-with-resources closes the cursor even when building a Chapter throws.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                chapters.add(new Chapter(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), true, false));
            }
        }
        return chapters;
    }
}
