/*
 * Serializable holder for a shared title, text, link, image link and tags; tags starts as an empty
 * list rather than null.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareContent implements Serializable {

    private static final long serialVersionUID = -3450064362986273849L;

    public String title;

    public String content;

    public String url;

    public String imageUrl;

    public ArrayList<String> tags = new ArrayList<String>();
}
