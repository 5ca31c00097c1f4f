package app.renlanex;

public class Renlanex {

  /**
   * Each nested section is created eagerly, so a new Renlanex never holds null sections.
   */
  @v7.c_2("investment")
  public Investment investment = new Investment();

  @v7.c_2("mainSale")
  public SalePeriod mainSale = new SalePeriod();

  @v7.c_2("preSale")
  public SalePeriod preSale = new SalePeriod();

  @v7.c_2("token")
  public Token token = new Token();
}
