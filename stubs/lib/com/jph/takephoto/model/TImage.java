package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Stand-in for the jph TakePhoto library, which the registry doesn't serve: one image a pick or
 * capture produced, as files: the original copy and the compressed one (the same path when no
 * compression was needed or asked for).
 */
public class TImage implements Serializable {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
