package app.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is non-null by default, and quantity and year are strings.
 */
public class ProjectInfo {

    @v7.c_2("id")
    public String id = "";

    @v7.c_2("name")
    public String name = "";

    @v7.c_2("phase")
    public String phase = "";

    @v7.c_2("quantity")
    public String quantity = "";

    @v7.c_2("year")
    public String year = "";

    @v7.c_2("description")
    public String description = "";

    @v7.c_2("tags")
    public List<String> tags = new ArrayList<>();
}
