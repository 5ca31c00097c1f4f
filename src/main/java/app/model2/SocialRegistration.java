/*
 * Carries a user's details from a social sign-in as a Gson-serialisable object; the constructor
 * sets every field.
 */
package app.model2;

public class SocialRegistration {

    @com.google.gson.annotations.SerializedName("firstname")
    public String firstname;

    @com.google.gson.annotations.SerializedName("lastname")
    public String lastname;

    @com.google.gson.annotations.SerializedName("email")
    public String email;

    @com.google.gson.annotations.SerializedName("profileImage")
    public String profileImage;

    /**
     * The Java name socialId is written under the lowercase key socialid.
     */
    @com.google.gson.annotations.SerializedName("socialid")
    public String socialId;

    @com.google.gson.annotations.SerializedName("socialType")
    public String socialType;

    /**
     * Arguments are stored in order without checks, so nulls pass through.
     */
    public SocialRegistration(String firstname, String lastname, String email, String profileImage, String socialId, String socialType) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.profileImage = profileImage;
        this.socialId = socialId;
        this.socialType = socialType;
    }
}
