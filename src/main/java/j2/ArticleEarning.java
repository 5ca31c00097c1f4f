package j2;

/**
 * An article's earnings: the author's share and the tipping users' share, as numeric strings.
 */
public class ArticleEarning {
    private String articleShare;
    private String userShare;

    public String getArticleShare() {
        return articleShare;
    }

    public String getUserShare() {
        return userShare;
    }
}
