/*
 * Gson model of a task tied to a user id; completed is a boxed Boolean, so it stays null when the
 * JSON omits it.
 */
package app.renlanex;

public class Task {

  @com.google.gson.annotations.SerializedName("id")
  public String id;

  @com.google.gson.annotations.SerializedName("userId")
  public String userId;

  @com.google.gson.annotations.SerializedName("date")
  public String date;

  @com.google.gson.annotations.SerializedName("description")
  public String description;

  @com.google.gson.annotations.SerializedName("completed")
  public Boolean completed;
}
