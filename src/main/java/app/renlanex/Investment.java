/*
 * Gson model for investment figures, with every field kept as the raw String from its JSON key, so
 * any numeric parsing happens elsewhere.
 */
package app.renlanex;

public class Investment {
	@com.google.gson.annotations.SerializedName("hardCap")
	public String hardCap;

	@com.google.gson.annotations.SerializedName("softCap")
	public String softCap;

	@com.google.gson.annotations.SerializedName("restrictedCountries")
	public String restrictedCountries;

	@com.google.gson.annotations.SerializedName("raised")
	public String raised;

	@com.google.gson.annotations.SerializedName("whitelist")
	public String whitelist;

	/**
	 * accepting, whitelist and kyc are Strings here, not booleans.
	 */
	@com.google.gson.annotations.SerializedName("accepting")
	public String accepting;

	@com.google.gson.annotations.SerializedName("kyc")
	public String kyc;

	@com.google.gson.annotations.SerializedName("updated")
	public String updated;
}
