package feed;

/**
 * Fields start as empty strings, so a new instance holds no nulls.
 */
public class Author {

    @v7.c_2("username")
    public String username = "";

    @v7.c_2("avatar")
    public String avatar = "";

    @v7.c_2("name")
    public String name = "";
}
