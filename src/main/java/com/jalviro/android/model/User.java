package com.jalviro.android.model;

/**
 * The signed-in user and the token the server gave for this session.
 */
public class User {

    public final String email;
    /**
     * Held as the server returned it, without the "Bearer " prefix that send() adds.
     */
    public final String token;

    public User(String email, String token) {
        this.email = email;
        this.token = token;
    }
}
