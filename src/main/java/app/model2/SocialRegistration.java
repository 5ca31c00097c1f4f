package app.model2;

/**
 * The constructor fills all six fields, so nothing is left at its default.
 */
public class SocialRegistration {

    @v7.c_2("firstname")
    public String firstname;

    @v7.c_2("lastname")
    public String lastname;

    @v7.c_2("email")
    public String email;

    @v7.c_2("profileImage")
    public String profileImage;

    /**
     * The field is named socialId while its annotation reads socialid in lower case.
     */
    @v7.c_2("socialid")
    public String socialId;

    @v7.c_2("socialType")
    public String socialType;

    public SocialRegistration(String firstname, String lastname, String email, String profileImage, String socialId, String socialType) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.profileImage = profileImage;
        this.socialId = socialId;
        this.socialType = socialType;
    }
}
