/*
 * Gson model of a project. Its id, name, phase, quantity, year and description are strings, and it
 * carries a tag list; all default to empty values.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class ProjectInfo {

    @com.google.gson.annotations.SerializedName("id")
    public String id = "";

    @com.google.gson.annotations.SerializedName("name")
    public String name = "";

    @com.google.gson.annotations.SerializedName("phase")
    public String phase = "";

    @com.google.gson.annotations.SerializedName("quantity")
    public String quantity = "";

    @com.google.gson.annotations.SerializedName("year")
    public String year = "";

    @com.google.gson.annotations.SerializedName("description")
    public String description = "";

    /**
     * Starts as an empty list, so callers can iterate it even when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("tags")
    public List<String> tags = new ArrayList<>();
}
