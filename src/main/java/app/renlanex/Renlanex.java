package app.renlanex;

public class Renlanex {

  /**
   * Each nested section is created eagerly, so a new Renlanex never holds null sections.
   */
  @com.google.gson.annotations.SerializedName("investment")
  public Investment investment = new Investment();

  @com.google.gson.annotations.SerializedName("mainSale")
  public SalePeriod mainSale = new SalePeriod();

  @com.google.gson.annotations.SerializedName("preSale")
  public SalePeriod preSale = new SalePeriod();

  @com.google.gson.annotations.SerializedName("token")
  public Token token = new Token();
}
