package it.onair.suedtirol1.ui;

/**
 * A presenter that follows its screen: onShow when the screen comes into view, onHide when it goes.
 */
public interface ScreenLifecycle {

    void onShow();

    void onHide();
}
