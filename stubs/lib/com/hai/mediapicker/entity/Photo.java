package com.hai.mediapicker.entity;

import java.io.Serializable;

/**
 * Stand-in for the com.hai media picker library, which the registry doesn't serve: one picked or
 * captured media file (path, mime type, and duration in ms for a video, else 0).
 */
public class Photo implements Serializable {
    private final String path;
    private final String mimetype;
    private final long duration;

    public Photo(String path, String mimetype, long duration) {
        this.path = path;
        this.mimetype = mimetype;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getMimetype() {
        return mimetype;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "Photo{path='" + path + "', mimetype='" + mimetype + "', duration=" + duration + "}";
    }
}
