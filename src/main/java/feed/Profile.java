package feed;

/**
 * Both fields start as empty strings, so a new profile holds no nulls.
 */
public class Profile {

    @v7.c_2("id")
    public String id = "";

    @v7.c_2("displayName")
    public String displayName = "";
}
