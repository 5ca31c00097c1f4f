package app.model2;

/**
 * Text defaults to empty strings, so a new instance never has null text.
 */
public class PostContent {

    @v7.c_2("content")
    public String content = "";

    @v7.c_2("informationType")
    public String informationType = "";
}
