package app.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * Strings start empty and lists start as empty ArrayLists. AboutEditDialog calls addAll on the
 * lists, which needs them to be non-null.
 */
public class UserAbout {

    @v7.c_2("location")
    public String location = "";

    @v7.c_2("website")

    public String website = "";

    @v7.c_2("description")
    public String description = "";

    @v7.c_2("github")
    public String github = "";

    @v7.c_2("prototype")
    public String prototype = "";

    @v7.c_2("video")
    public String video = "";

    @v7.c_2("category")
    public String category = "";

    @v7.c_2("acronym")
    public String acronym = "";

    @v7.c_2("skills")
    public List<String> skills = new ArrayList<>();

    @v7.c_2("interests")
    public List<String> interests = new ArrayList<>();

    @v7.c_2("languages")
    public List<String> languages = new ArrayList<>();

    @v7.c_2("listOfLocations")
    public List<String> listOfLocations = new ArrayList<>();
}
