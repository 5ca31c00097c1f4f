package app.model2;

/**
 * Neither path has a default, so both are null until set.
 */
public class ImagePaths {

    @v7.c_2("thumbnailPath")
    public String thumbnailPath;

    @v7.c_2("path")
    public String path;
}
