package app.message;

/**
 * Posted by FcmMessagingService for a push message without data: its title and text.
 */
public class GeneralMessage {

    private final String title;
    private final String message;

    public GeneralMessage(String title, String message) {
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
