package app.model;

/**
 * One block of an article's content (the JSON array held in Article.content): a paragraph or
 * subtitle (content), an image (imageSource, caption) or a video (content is the link, with the
 * YouTube or Vimeo id).
 */
public class ContentItem {
    public int index;
    public String key;
    public String type;
    public String content;
    public String imageSource;
    public String caption;
    public String youtubeId;
    public String vimeoId;
}
