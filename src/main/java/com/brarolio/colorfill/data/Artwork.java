/*
 * Holds one artwork's public fields as a plain Serializable record with no behaviour of its own.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

public class Artwork implements Serializable {
	private static final long serialVersionUID = -3450064362986273859L;
	
	public String id;
	public String title;
	public String author;
	public String avatar;
	public String url;
	public double score;
	public long timestamp;
}
