/*
 * Holds the three Blog arrays of the response; getBooks and getMovies return the allbook and
 * allmovie arrays.
 */
package com.dalvovik.formic.Adapter;

public class JSONResponse {

    private Blog[] series;
    private Blog[] allmovie;
    private Blog[] allbook;

    public Blog[] getSeries() {
        return series;
    }

    public Blog[] getBooks() {
        return allbook;
    }

    public Blog[] getMovies() {
        return allmovie;
    }
}
