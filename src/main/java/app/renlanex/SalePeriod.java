/*
 * Gson model for one sale window, which Renlanex uses for both mainSale and preSale. Start, end,
 * price, bonuses, stop and the investment bounds all stay as Strings and are not parsed here.
 */
package app.renlanex;

public class SalePeriod {

	@com.google.gson.annotations.SerializedName("start")
	public String start;

	@com.google.gson.annotations.SerializedName("end")
	public String end;

	@com.google.gson.annotations.SerializedName("price")
	public String price;

	@com.google.gson.annotations.SerializedName("bonuses")
	public String bonuses;

	@com.google.gson.annotations.SerializedName("stop")
	public String stop;

	@com.google.gson.annotations.SerializedName("investmentMin")
	public String investmentMin;

	@com.google.gson.annotations.SerializedName("investmentMax")
	public String investmentMax;
}
