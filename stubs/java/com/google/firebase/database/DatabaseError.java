// Stand-in for Firebase Realtime Database (not served here): see README.md, "Stand-ins".
package com.google.firebase.database;

/** The in-memory database never cancels a listener, so no instance is ever made. */
public class DatabaseError {
}
