/*
 * Holds one colouring template's metadata, counters and per-user flags as a Serializable bean with
 * public fields and matching accessors. updateLiked keeps the like flag and the like count
 * consistent, while the plain setters change each field on its own. TemplateList copies the
 * mutable counters and flags between instances that share an id.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

public class Template implements Serializable {
    /**
     * Changing this value stops previously serialized Template objects from deserializing; they
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3450064362986273899L;

    public String id;
    public String title;
    public String author;
    public String cover;
    public String url;
    public String md5;
    public String category;
    public String tag;
    public String description;
    public String language;
    public String color;
    public String size;
    public String path;
    public long updatedAt;
    public int likeCount;
    public int downloadCount;
    public boolean liked;
    public boolean favorite;
	public boolean hidden;

    /**
     * Adjusts likeCount only when the flag actually changes, so repeated calls have no further
     * effect. For example, with liked false and likeCount 5, updateLiked(true) gives 6, a second
     * updateLiked(true) leaves 6, and updateLiked(false) then gives 5.
     */
    public void updateLiked(boolean newValue) {
        if (liked != newValue) {
            liked = newValue;
            likeCount += newValue ? 1 : -1;
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets only the flag. Unlike updateLiked, it leaves likeCount untouched, so the count must be
     * set separately.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Overwrites the counter outright without looking at liked.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
