/*
 * Gson model for a token: two identifying strings, two nullable type flags, and a nested
 * Distribution of integer counts.
 */
package app.renlanex;

public class Token {

	/**
	 * Distribution Nested Class
	 */
	public class Distribution {

		/**
		 * Distribution counts are ints, so a missing key reads as 0 and cannot be told apart from
		 * a real zero.
		 */
		@com.google.gson.annotations.SerializedName("total")
		public int total;

		@com.google.gson.annotations.SerializedName("other")
		public int other;

		@com.google.gson.annotations.SerializedName("teamAndAdvisors")
		public int teamAndAdvisors;

		@com.google.gson.annotations.SerializedName("bounty")
		public int bounty;

		@com.google.gson.annotations.SerializedName("forSale")
		public int forSale;
	}

	@com.google.gson.annotations.SerializedName("acronym")
	public String acronym;

	@com.google.gson.annotations.SerializedName("platform")
	public String platform;

	/**
	 * Unlike the ints in Distribution, these boxed flags stay null when absent.
	 */
	@com.google.gson.annotations.SerializedName("securityToken")
	public Boolean securityToken;

	@com.google.gson.annotations.SerializedName("utilityToken")
	public Boolean utilityToken;

	/**
	 * Created eagerly through this Token instance, because Distribution is an inner class, so a
	 * freshly built Token has a non-null distribution.
	 */
	@com.google.gson.annotations.SerializedName("distribution")
	public Distribution distribution = new Distribution();
}
