// Stand-in for PictureSelector's PictureMimeType: the kinds of media offered.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
