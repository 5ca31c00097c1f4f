/*
 * Gson model holding an image's path and its thumbnail path.
 */
package app.model2;

public class ImagePaths {

    @com.google.gson.annotations.SerializedName("thumbnailPath")
    public String thumbnailPath;

    @com.google.gson.annotations.SerializedName("path")
    public String path;
}
