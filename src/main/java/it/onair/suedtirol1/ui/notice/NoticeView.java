package it.onair.suedtirol1.ui.notice;

/**
 * The notice form as the presenter drives it. After showProgress, the presenter ends every send
 * with hideProgress and one of showSuccess, showSendError or showImageError.
 */
public interface NoticeView {

    /**
     * The user is no traffic annunciator: the notice cannot be marked as traffic info.
     */
    void showRegistrationRequired();

    /**
     * The user is a traffic annunciator: the notice can be marked as traffic info.
     */
    void showAnnunciatorForm();

    void showSuccess();

    void showProgress();

    void hideProgress();

    void showImageError();

    void showSendError();
}
