/*
 * Gson model of a saved draft. The JSON keys id and title map to articleId and draftTitle, and
 * modifiedDate and isPublished carry the draft's state.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ArticleDraft {

    @SerializedName("id")
    public String articleId;

    @SerializedName("title")
    public String draftTitle;

    @SerializedName("modifiedDate")
    public long modifiedDate;

    @SerializedName("coverPhotoPath")
    public String coverPhotoPath;

    @SerializedName("isPublished")
    public Boolean isPublished;

    @SerializedName("content")
    public String content;
}
