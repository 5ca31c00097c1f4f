package app.model2;

public class WorkExperience {
    @v7.c_2("id")
    public String id;

    @v7.c_2("position")
    public String position;

    @v7.c_2("company")
    public String company;

    /**
     * This is a primitive boolean, so it is false when unset, unlike Education.stillStudying,
     * which is null.
     */
    @v7.c_2("stillWorking")
    public boolean stillWorking;

    @v7.c_2("fromMonth")
    public String fromMonth;

    @v7.c_2("fromYear")
    public String fromYear;

    @v7.c_2("toMonth")
    public String toMonth;

    @v7.c_2("toYear")
    public String toYear;

    @v7.c_2("period")
    public String period;

    @v7.c_2("description")
    public String description;
}
