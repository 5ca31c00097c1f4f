package app.renlanex;

/**
 * The accepted flag starts as false rather than null, so it can be unboxed safely until a caller
 * assigns null.
 */
public class DocumentInfo {

  @v7.c_2("path")
  public String path;

  public Boolean accepted = false;
}
