/*
 * Gson model for a document path, with a local acceptance flag that starts as false.
 */
package app.renlanex;

public class DocumentInfo {

  @com.google.gson.annotations.SerializedName("path")
  public String path;

  public Boolean accepted = false;
}
