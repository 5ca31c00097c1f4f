package app.renlanex;

public class Token {

	/**
	 * Distribution Nested Class
	 */
	public class Distribution {

		@v7.c_2("total")
		public int total;

		@v7.c_2("other")
		public int other;

		@v7.c_2("teamAndAdvisors")
		public int teamAndAdvisors;

		@v7.c_2("bounty")
		public int bounty;

		@v7.c_2("forSale")
		public int forSale;
	}

	@v7.c_2("acronym")
	public String acronym;

	@v7.c_2("platform")
	public String platform;

	/**
	 * These are boxed Booleans, so they stay null when never set.
	 */
	@v7.c_2("securityToken")
	public Boolean securityToken;

	@v7.c_2("utilityToken")
	public Boolean utilityToken;

	@v7.c_2("distribution")
	public Distribution distribution = new Distribution();
}
