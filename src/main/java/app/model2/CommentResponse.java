package app.model2;

/**
 * Both parts start as empty instances, so nested reads do not hit null.
 */
public class CommentResponse {

    @com.google.gson.annotations.SerializedName("user")
    public UserProfile user = new UserProfile();


    @com.google.gson.annotations.SerializedName("comment")
    public Comment comment = new Comment();

}
