package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * One launch (flash) image from the server; the first of the list is shown at start.
 */
public class FlashImageData implements Serializable {

    private int id;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
