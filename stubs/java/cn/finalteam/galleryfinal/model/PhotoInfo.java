package cn.finalteam.galleryfinal.model;

/**
 * Stand-in for cn.finalteam.galleryfinal's PhotoInfo (not served by the registry): one picked
 * image, as the plain picker stand-in hands it back.
 */
public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    /** Absolute path of the image file. */
    public String getPhotoPath() {
        return photoPath;
    }
}
