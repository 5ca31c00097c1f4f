/*
 * Gson model of one education entry; every field is nullable and has no default. The edit dialog
 * preselects its spinners by finding fromMonth, toMonth, fromYear and toYear in its month and year
 * lists. It also sends id back when updating.
 */
package app.model2;

public class Education {
    @com.google.gson.annotations.SerializedName("id")
    public String id;

    @com.google.gson.annotations.SerializedName("school")
    public String school;

    @com.google.gson.annotations.SerializedName("field")
    public String field;

    @com.google.gson.annotations.SerializedName("type")
    public String type;

    @com.google.gson.annotations.SerializedName("fromMonth")
    public String fromMonth;

    @com.google.gson.annotations.SerializedName("fromYear")
    public String fromYear;

    /**
     * A Boolean, so an absent key leaves null rather than false.
     */
    @com.google.gson.annotations.SerializedName("stillStudying")
    public Boolean stillStudying;

    @com.google.gson.annotations.SerializedName("toMonth")
    public String toMonth;

    @com.google.gson.annotations.SerializedName("toYear")
    public String toYear;

    @com.google.gson.annotations.SerializedName("period")
    public String period;
}
