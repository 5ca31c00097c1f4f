package app.renlanex;

/**
 * User Profile data model.
 */
public class UserProfile {

  /**
   * Primitive fields default to false and 0 when absent.
   */
  @v7.c_2("userIsFollowed")
  public boolean userIsFollowed;

  @v7.c_2("followers")
  public int followers;

  @v7.c_2("username")
  public String username;

  @v7.c_2("avatar")
  public String avatar;

  @v7.c_2("name")
  public String name;

  @v7.c_2("position")
  public String position;

  /**
   * Unlike the other fields, this annotation key differs from the field name.
   */
  @v7.c_2("dalvetro")
  public String platformProfile;

  @v7.c_2("github")
  public String github;

  @v7.c_2("twitter")
  public String twitter;

  @v7.c_2("facebook")
  public String facebook;

  @v7.c_2("linkedin")
  public String linkedin;

  @v7.c_2("type")
  public String type;

  @v7.c_2("id")
  public String id;
}
