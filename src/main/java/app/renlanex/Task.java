package app.renlanex;

public class Task {

  @v7.c_2("id")
  public String id;

  @v7.c_2("userId")
  public String userId;

  @v7.c_2("date")
  public String date;

  @v7.c_2("description")
  public String description;

  /**
   * This is a boxed Boolean, so it is null when the value is absent.
   */
  @v7.c_2("completed")
  public Boolean completed;
}
