package listener;

/**
 * The user chose where a picture comes from.
 */
public interface ActionListener {
    void onCameraSelected();

    void onGallerySelected();
}
