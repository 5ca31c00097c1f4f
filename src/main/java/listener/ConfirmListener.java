package listener;

/**
 * The user confirmed a dialog, or a dialog's change was saved.
 */
public interface ConfirmListener {
    void onConfirm();
}
