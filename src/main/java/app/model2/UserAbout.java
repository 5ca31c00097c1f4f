/*
 * Gson model of a user's about section. Text fields default to empty strings and lists to empty
 * ArrayLists, so a missing key leaves a non-null value. The edit dialog relies on this when it
 * copies skills, interests and languages with addAll and fills its fields from website and
 * description.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class UserAbout {

    /**
     * The edit dialog preselects its spinner by finding this exact text in the location list it
     * was given.
     */
    @com.google.gson.annotations.SerializedName("location")
    public String location = "";

    @com.google.gson.annotations.SerializedName("website")

    public String website = "";

    @com.google.gson.annotations.SerializedName("description")
    public String description = "";

    @com.google.gson.annotations.SerializedName("github")
    public String github = "";

    @com.google.gson.annotations.SerializedName("prototype")
    public String prototype = "";

    @com.google.gson.annotations.SerializedName("video")
    public String video = "";

    @com.google.gson.annotations.SerializedName("category")
    public String category = "";

    @com.google.gson.annotations.SerializedName("acronym")
    public String acronym = "";

    @com.google.gson.annotations.SerializedName("skills")
    public List<String> skills = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("interests")
    public List<String> interests = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("languages")
    public List<String> languages = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("listOfLocations")
    public List<String> listOfLocations = new ArrayList<>();
}
