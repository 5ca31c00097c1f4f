package listeners;

/**
 * A row or option was tapped: position in the list and an ApiConstants action code telling which control.
 */
public interface ItemClickListener {
    void onItemClick(int position, int action);
}
