package com.jph.takephoto.model;

/**
 * Stand-in for the jph TakePhoto library, which the registry doesn't serve: crop settings. The
 * callers set no aspect or size, so the crop keeps the whole image; withOwnCrop (library cropper
 * vs system cropper) only chooses a screen, and the stand-in has no cropper screen.
 */
public class CropOptions {
    private boolean withOwnCrop;

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
