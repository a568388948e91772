package app.event;

import it.onair.suedtirol1.business.entity.User;

/**
 * Asks RegisterActivity to check whether the user exists, by e-mail (the default) or by phone.
 */
public class UserRegistrationEvent {

    public enum UserRegistrationType {
        EMAIL, PHONE
    }

    private final User user;
    private final UserRegistrationType type;

    public UserRegistrationEvent(User user) {
        this(user, UserRegistrationType.EMAIL);
    }

    public UserRegistrationEvent(User user, UserRegistrationType type) {
        this.user = user;
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public UserRegistrationType getType() {
        return type;
    }
}
