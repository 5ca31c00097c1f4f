package app.model2;

/**
 * No field has a default. stillStudying is a boxed Boolean, so it is null until set.
 */
public class Education {
    @v7.c_2("id")
    public String id;

    @v7.c_2("school")
    public String school;

    @v7.c_2("field")
    public String field;

    @v7.c_2("type")
    public String type;

    @v7.c_2("fromMonth")
    public String fromMonth;

    @v7.c_2("fromYear")
    public String fromYear;

    @v7.c_2("stillStudying")
    public Boolean stillStudying;

    @v7.c_2("toMonth")
    public String toMonth;

    @v7.c_2("toYear")
    public String toYear;

    @v7.c_2("period")
    public String period;
}
