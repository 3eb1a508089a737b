// Stand-in for PictureSelector's LocalMedia: a chosen picture as a local file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Pictures are handed on as chosen: the compressed file is the file itself. */
    public String getCompressPath() {
        // The library returns null here unless compression actually ran.
        return path;
    }
}
