package app.model2;

/**
 * Both parts start as empty instances, so nested reads do not hit null.
 */
public class CommentResponse {

    @v7.c_2("user")
    public UserProfile user = new UserProfile();


    @v7.c_2("comment")
    public Comment comment = new Comment();

}
