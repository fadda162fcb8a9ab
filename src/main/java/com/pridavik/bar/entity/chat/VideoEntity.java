package com.pridavik.bar.entity.chat;

public class VideoEntity {
    /**
     * Public fields with no checks: zero, negative or null values are stored as given.
     */
    public int ID ;

    /**
     * The name user specified (if applicable)
     */
    public String title;

    /**
     * The total size occupied in the file system
     */
    public int size ;

    public int duration;

    public String filePath;

}
