package com.dalvovik.formic.Adapter;

/**
 * Gson-style mapping for the posts.json response. Fields are filled by key name, so series,
 * allmovie and allbook must match the JSON keys.
 */
public class JSONResponse {

    private Blog[] series;
    private Blog[] allmovie;
    private Blog[] allbook;

    public Blog[] getSeries() {
        return series;
    }

    /**
     * Returns the allbook array despite the method's name.
     */
    public Blog[] getAndroid() {
        return allbook;
    }

    public Blog[] getMovies() {
        return allmovie;
    }
}
