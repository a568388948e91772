package app.info;

/**
 * Posted by FcmMessagingService for a push message on the ALLINFO topic: its title and text.
 */
public class AllInfoMessage {

    private final String title;
    private final String message;

    public AllInfoMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
