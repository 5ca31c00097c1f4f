package app.renlanex;

/**
 * Dates, prices and limits are held as unparsed strings, whatever their meaning.
 */
public class SalePeriod {

	@v7.c_2("start")
	public String start;

	@v7.c_2("end")
	public String end;

	@v7.c_2("price")
	public String price;

	@v7.c_2("bonuses")
	public String bonuses;

	@v7.c_2("stop")
	public String stop;

	@v7.c_2("investmentMin")
	public String investmentMin;

	@v7.c_2("investmentMax")
	public String investmentMax;
}
