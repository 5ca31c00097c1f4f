/*
 * Gson model for a user profile with identity, display fields, social handles and follow status.
 * The primitive boolean and int fields read as false and 0 when absent, while the String fields
 * stay null.
 */
package app.renlanex;

/**
 * User Profile data model.
 */
public class UserProfile {

  @com.google.gson.annotations.SerializedName("userIsFollowed")
  public boolean userIsFollowed;

  @com.google.gson.annotations.SerializedName("followers")
  public int followers;

  @com.google.gson.annotations.SerializedName("username")
  public String username;

  @com.google.gson.annotations.SerializedName("avatar")
  public String avatar;

  @com.google.gson.annotations.SerializedName("name")
  public String name;

  @com.google.gson.annotations.SerializedName("position")
  public String position;

  /**
   * The JSON key differs from the field name: the annotation decides the key, so renaming the
   * field keeps the mapping, but editing the key string breaks it.
   */
  @com.google.gson.annotations.SerializedName("dalvetro")
  public String platformProfile;

  @com.google.gson.annotations.SerializedName("github")
  public String github;

  @com.google.gson.annotations.SerializedName("twitter")
  public String twitter;

  @com.google.gson.annotations.SerializedName("facebook")
  public String facebook;

  @com.google.gson.annotations.SerializedName("linkedin")
  public String linkedin;

  @com.google.gson.annotations.SerializedName("type")
  public String type;

  /**
   * id is a String, not a number.
   */
  @com.google.gson.annotations.SerializedName("id")
  public String id;
}
