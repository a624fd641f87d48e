/*
 * Firebase data holder with one public clicked string; the empty constructor lets the database
 * mapper build it.
 */
package com.dalvovik.formic.Adapter;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PushClickCount {
    public String clicked;

    public PushClickCount() {


    }

    public PushClickCount(String clicked) {
        this.clicked = clicked;
    }
}
