/*
 * Talks to the server over HttpURLConnection with JSON bodies. Each public method builds a
 * Callable that calls send with a method and a path relative to baseUrl, then maps fields of the
 * answer to model objects. call wraps that Callable so the blocking work runs on the io scheduler
 * and results arrive on the main thread. send reads the token that login stores in SharedPref on
 * every request, so requests after a login carry the new token. Server errors reach subscribers as
 * an IOException carrying the server's error text.
 */
package com.jalviro.android.services;

import com.jalviro.android.model.Category;
import com.jalviro.android.model.Chapter;
import com.jalviro.android.model.User;
import com.jalviro.android.model.VideoDetails;
import com.jalviro.android.utils.SharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * HTTP client of the app's server. Every call runs off the main thread and delivers on it; all
 * but login send the stored token.
 */
public class Services {

    /**
     * The base must end in a slash because paths are appended directly. For example, "api/" plus
     * "categories" gives "api/categories", while a base without the slash would fuse the two.
     */
    private final String baseUrl;
    private final SharedPref sharedPref;

    public Services(String baseUrl, SharedPref sharedPref) {
        this.baseUrl = baseUrl;
        this.sharedPref = sharedPref;
    }

    /**
     * Signs in and stores the token with the credentials, so that the splash can sign in again.
     */
    public Observable<User> login(String email, String password) {
        return call(() -> {
            JSONObject body = new JSONObject().put("email", email).put("password", password);
            // The cast assumes the login answer is a JSON object. A missing token field throws
            // JSONException, which reaches the subscriber as an error.
            String token = ((JSONObject) send("POST", "login", body)).getString("token");
            // These values are stored only after the server returned a token. A failed login
            // throws before this point and leaves the stored values unchanged.
            sharedPref.putString("token", token);
            sharedPref.putString("email", email);
            sharedPref.putString("password", password);
            return new User(email, token);
        });
    }

    /**
     * fromCallable emits exactly one value or an error, and singleOrError passes either one
     * through as a Single.
     */
    public Single<List<Category>> listCategories() {
        return call(() -> {
            JSONArray array = (JSONArray) send("GET", "categories", null);
            List<Category> categories = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each category object needs a chapters array. Within each chapter, id, title,
                // type, hasAccess and favorite are required, and one missing field fails the whole
                // list.
                JSONArray items = array.getJSONObject(i).getJSONArray("chapters");
                List<Chapter> chapters = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    JSONObject c = items.getJSONObject(j);
                    chapters.add(new Chapter(c.getInt("id"), c.getString("title"), c.getString("type"),
                            c.optString("previewImage"), c.optString("enrollImage"), c.optString("downloadLink"),
                            c.getBoolean("hasAccess"), c.getBoolean("favorite")));
                }
                categories.add(new Category(chapters));
            }
            return categories;
        }).singleOrError();
    }

    public Observable<Boolean> favorite(Chapter chapter) {
        // The success field of the answer is emitted as it is, so a false value arrives as
        // onNext(false), not as an error.
        return call(() -> ((JSONObject) send("PUT", "favorites/" + chapter.getId(), null)).getBoolean("success"));
    }

    public Observable<Boolean> unFavorite(Chapter chapter) {
        return call(() -> ((JSONObject) send("DELETE", "favorites/" + chapter.getId(), null)).getBoolean("success"));
    }

    public Observable<VideoDetails> videoDetails(Chapter chapter) {
        return call(() -> new VideoDetails(
                ((JSONObject) send("GET", "chapters/" + chapter.getId() + "/video", null)).getString("videoUrl")));
    }

    /**
     * Runs the work off the main thread and delivers its result on it.
     */
    static <T> Observable<T> call(Callable<T> request) {
        // fromCallable defers the request until subscription, so nothing is sent for an Observable
        // that nobody subscribes to.
        return Observable.fromCallable(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the JSON the server answers; an error status throws with the server's message.
     */
    private Object send(String method, String path, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        // This header is set on every request, login included, with whatever value SharedPref
        // holds for "token" at that moment.
        connection.setRequestProperty("Authorization", "Bearer " + sharedPref.getString("token"));
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        // getResponseCode sends the request, along with any body written above, and waits for the
        // status.
        int status = connection.getResponseCode();
        Object json;
        // For status 400 and above the body is read from the error stream, because getInputStream
        // throws for error statuses.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token. nextValue then
            // yields a JSONObject or a JSONArray depending on the body, and an empty body makes
            // next() throw NoSuchElementException.
            json = new JSONTokener(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).nextValue();
        }
        if (status >= 400) {
            // Error answers are taken to be objects with an error field. For example, a 404
            // answered with {"error":"not found"} becomes an IOException whose message is "not
            // found".
            throw new IOException(((JSONObject) json).getString("error"));
        }
        return json;
    }
}
