package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * Stand-in for the jph TakePhoto library, which the registry doesn't serve: the images one
 * request produced (getImage is the first).
 */
public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
