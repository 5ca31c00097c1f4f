/*
 * Gson model of one work experience entry. Its dates are split into from and to month and year
 * strings, plus a period text.
 */
package app.model2;

public class WorkExperience {
    @com.google.gson.annotations.SerializedName("id")
    public String id;

    @com.google.gson.annotations.SerializedName("position")
    public String position;

    @com.google.gson.annotations.SerializedName("company")
    public String company;

    /**
     * A primitive boolean, so an absent key gives false, unlike the nullable stillStudying in
     * Education.
     */
    @com.google.gson.annotations.SerializedName("stillWorking")
    public boolean stillWorking;

    @com.google.gson.annotations.SerializedName("fromMonth")
    public String fromMonth;

    @com.google.gson.annotations.SerializedName("fromYear")
    public String fromYear;

    @com.google.gson.annotations.SerializedName("toMonth")
    public String toMonth;

    @com.google.gson.annotations.SerializedName("toYear")
    public String toYear;

    @com.google.gson.annotations.SerializedName("period")
    public String period;

    @com.google.gson.annotations.SerializedName("description")
    public String description;
}
