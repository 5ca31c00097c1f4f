package fragment;

/**
 * The Articles tab of NotificationsActivity: article notifications (type 1).
 */
public class ArticlesNotificationsFragment extends AllNotificationsFragment {
    public ArticlesNotificationsFragment() {
        typeFilter = 1;
    }
}
