/*
 * Plain mutable holder for a video's title, duration, size, file path and ID.
 */
package com.ant.seller.message.chat.video;

public class VideoEntity {
    public String title;
    public int duration;
    public int size;
    public String filePath;
    public int ID;
}
