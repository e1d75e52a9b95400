/*
 * Plain holder for one banner's image link, id and name.
 */
package com.brarolio.colorfill.data;

public class Banner {
    public String imgUrl;

    public String id;

    public String name;
}
