package com.jph.takephoto.model;

/**
 * Stand-in for the jph TakePhoto library, which the registry doesn't serve: pick settings.
 * correctImage turns the image upright by its EXIF orientation; withOwnGallery chooses the
 * library's gallery screen over the system one, and the stand-in always asks the device's.
 */
public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
