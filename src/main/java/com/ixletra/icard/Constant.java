package com.ixletra.icard;

public class Constant {
    /** Folder under external storage where the card pictures go. */
    public static final String FOLDER_NAME = "iCard";
}
