/*
 * Gson model of a user's public profile, also nested inside messages, comments and conversation
 * entries. Counts are strings: followers and following default to "0" and the other counts to
 * empty strings. toMentionTag turns the profile into the inline mention format.
 */
package app.model2;

public class UserProfile {


    /**
     * An Integer, so an absent key leaves null.
     */
    @com.google.gson.annotations.SerializedName("accountType")
    public Integer accountType;

    @com.google.gson.annotations.SerializedName("username")
    public String username = "";

    @com.google.gson.annotations.SerializedName("avatar")
    public String avatar = "";

    @com.google.gson.annotations.SerializedName("name")
    public String name = "";


    @com.google.gson.annotations.SerializedName("shortDescription")
    public String shortDescription = "";

    @com.google.gson.annotations.SerializedName("backgroundImage")
    public String backgroundImage = "";

    @com.google.gson.annotations.SerializedName("numberOfFollowers")
    public String numberOfFollowers = "0";

    @com.google.gson.annotations.SerializedName("numberOfFollowing")
    public String numberOfFollowing = "0";

    @com.google.gson.annotations.SerializedName("numberOfArticles")
    public String numberOfArticles = "";

    @com.google.gson.annotations.SerializedName("numberOfPosts")
    public String numberOfPosts = "";

    @com.google.gson.annotations.SerializedName("numberOfEvents")
    public String numberOfEvents = "";

    @com.google.gson.annotations.SerializedName("experienced")
    public Boolean experienced = false;

    @com.google.gson.annotations.SerializedName("followed")
    public Boolean followed = false;

    @com.google.gson.annotations.SerializedName("official")
    public Boolean official = false;

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("numberOfMilestones")
    public String numberOfMilestones = "";

    @com.google.gson.annotations.SerializedName("isFollowed")
    public Boolean isFollowed = false;

    /**
     * The Java field allowPrivateMessages is bound to the JSON key allowPrivateMassages as spelled
     * there, and defaults to true when that key is absent.
     */
    @com.google.gson.annotations.SerializedName("allowPrivateMassages")
    public Boolean allowPrivateMessages = true;

    /**
     * Builds @[name](username); for name N and username u1 it returns @[N](u1). A null name
     * becomes the text null through string concatenation.
     */
    public String toMentionTag() {
        return "@[" + name + "](" + username + ")";
    }
}
