package com.brarolio.colorfill.data;

/**
 * Plain holder with three string fields, any of which may be null.
 */
public class Banner {
    public String targetUrl;

    public String imageUrl;

    public String title;
}
