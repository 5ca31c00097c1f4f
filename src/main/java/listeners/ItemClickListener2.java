package listeners;

/**
 * A dialog hands back the text the user picked or entered.
 */
public interface ItemClickListener2 {
    void onItemClick(String type);
}
