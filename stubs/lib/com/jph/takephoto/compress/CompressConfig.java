package com.jph.takephoto.compress;

/**
 * Stand-in for the jph TakePhoto library, which the registry doesn't serve: compression settings.
 * An image larger than maxSize bytes is written again as a JPEG under maxSize; with
 * enableReserveRaw(false) the uncompressed copy is not kept.
 */
public class CompressConfig {
    /**
     * No pixel limit here, unlike TakePhoto's setMaxPixel.
     */
    private int maxSize = 100 * 1024;
    private boolean enableReserveRaw = true;

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
