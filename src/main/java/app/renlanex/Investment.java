package app.renlanex;

/**
 * Amounts, dates and flags are all held as text here. No numeric parsing or validation happens in
 * this class.
 */
public class Investment {
	@v7.c_2("hardCap")
	public String hardCap;

	@v7.c_2("softCap")
	public String softCap;

	@v7.c_2("restrictedCountries")
	public String restrictedCountries;

	@v7.c_2("raised")
	public String raised;

	@v7.c_2("whitelist")
	public String whitelist;

	@v7.c_2("accepting")
	public String accepting;

	@v7.c_2("kyc")
	public String kyc;

	@v7.c_2("updated")
	public String updated;
}
