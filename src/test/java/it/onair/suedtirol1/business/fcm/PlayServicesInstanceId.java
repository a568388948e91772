package it.onair.suedtirol1.business.fcm;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Google Play services' instance-ID service, which this host lacks: it issues the app's push token
 * and tells Firebase Messaging of a new one. Firebase finds it as a component of the app
 * (DeviceApplication lists it with the libraries' component registrars) and asks it for the token.
 */
public class PlayServicesInstanceId implements ComponentRegistrar, FirebaseInstanceIdInternal {

    private static PlayServicesInstanceId device;

    private final String id = UUID.randomUUID().toString();
    private final List<NewTokenListener> listeners = new ArrayList<>();
    private String token;

    /** Play services issues a new token for the app and hands it to Firebase; returns the token. */
    public static String issueNewToken() {
        device.token = device.id + ":" + UUID.randomUUID();
        device.listeners.forEach(listener -> listener.onNewToken(device.token));
        return device.token;
    }

    @Override
    public List<Component<?>> getComponents() {
        device = this;
        return List.of(Component.of(this, FirebaseInstanceIdInternal.class));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(token);
    }

    @Override
    public void deleteToken(String senderId, String scope) {
        token = null;
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }
}
