package app.model2;

public class Comment {

    @v7.c_2("createdDateTime")
    public long createdDateTime;

    @v7.c_2("id")
    public String id = "";

    @v7.c_2("itemId")
    public String itemId = "";

    @v7.c_2("numberOfLikes")
    public int numberOfLikes;

    @v7.c_2("content")
    public String content = "";


    /**
     * This is a boxed Boolean, so it stays null when it is never set, unlike the other fields
     * here.
     */
    @v7.c_2("likedByAuthor")
    public Boolean likedByAuthor;


}
