package it.onair.suedtirol1.ui.mediapicker;

/**
 * Where MediaPicker takes the image from: a new photo from the camera, or one from the gallery.
 */
public enum MediaSource {
    CAMERA,
    GALLERY
}
