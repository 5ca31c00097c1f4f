package app.model2;

/**
 * Counts are strings. Followers and following start at "0", the others start empty, and
 * accountType starts null.
 */
public class UserProfile {


    @v7.c_2("accountType")
    public Integer accountType;

    @v7.c_2("username")
    public String username = "";

    @v7.c_2("avatar")
    public String avatar = "";

    @v7.c_2("name")
    public String name = "";


    @v7.c_2("shortDescription")
    public String shortDescription = "";

    @v7.c_2("backgroundImage")
    public String backgroundImage = "";

    @v7.c_2("numberOfFollowers")
    public String numberOfFollowers = "0";

    @v7.c_2("numberOfFollowing")
    public String numberOfFollowing = "0";

    @v7.c_2("numberOfArticles")
    public String numberOfArticles = "";

    @v7.c_2("numberOfPosts")
    public String numberOfPosts = "";

    @v7.c_2("numberOfEvents")
    public String numberOfEvents = "";

    @v7.c_2("experienced")
    public Boolean experienced = false;

    @v7.c_2("followed")
    public Boolean followed = false;

    @v7.c_2("official")
    public Boolean official = false;

    @v7.c_2("id")
    public String id = "";

    @v7.c_2("numberOfMilestones")
    public String numberOfMilestones = "";

    /**
     * This is a separate field from followed, and each is set on its own.
     */
    @v7.c_2("isFollowed")
    public Boolean isFollowed = false;

    /**
     * Private messages are allowed by default.
     */
    @v7.c_2("allowPrivateMassages")
    public Boolean allowPrivateMessages = true;

    /**
     * For example, name "Ann Lee" with username "ann" gives "@[Ann Lee](ann)".
     */
    public String toMentionTag() {
        return "@[" + name + "](" + username + ")";
    }
}
