package fragment;

/**
 * The Events tab of NotificationsActivity: event notifications (type 2).
 */
public class EventsNotificationsFragment extends AllNotificationsFragment {
    public EventsNotificationsFragment() {
        typeFilter = 2;
    }
}
