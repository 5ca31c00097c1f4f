/*
 * Pairs a comment with its author's profile and finds a comment's position by id within a list of
 * these pairs.
 */
package app.model2;

import java.util.List;

public class CommentResponse {

    @com.google.gson.annotations.SerializedName("user")
    public UserProfile user = new UserProfile();


    @com.google.gson.annotations.SerializedName("comment")
    public Comment comment = new Comment();

    /** Position in comments of the comment with this id, or -1. */
    public static int indexOf(List<CommentResponse> comments, String commentId) {
        // Both null checks make a null list or a null id fall through to -1 rather than throw, and
        // the first match wins. Example: ids a, b, b searched for b give 1.
        for (int i = 0; comments != null && i < comments.size(); i++) {
            if (commentId != null && commentId.equals(comments.get(i).comment.id)) {
                return i;
            }
        }
        return -1;
    }

}
