package it.onair.suedtirol1;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.components.ComponentRegistrar;

import it.onair.suedtirol1.business.fcm.PlayServicesInstanceId;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as a device starts it: Android gives the device an id and creates the manifest's content
 * providers (the libraries' start-up providers among them) before Application.onCreate, which
 * Robolectric does not do by itself. Play services' instance-ID service joins Firebase's components,
 * and its sign-in service takes the sign-in client's bind but, with no Play services process here,
 * never answers (the client stays connecting; Robolectric would answer with no service, a failure).
 * Each test is a new process, so statics start empty (FileProvider's cache of its roots, which are
 * this test's directories), and, as on a device, onTerminate is never called.
 */
public class DeviceApplication extends MainApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.auth.api.signin.service.START").setPackage("com.google.android.gms"), null, new Binder());
        try {
            ServiceInfo firebase = getPackageManager().getServiceInfo(
                    new ComponentName(this, ComponentDiscoveryService.class), PackageManager.GET_META_DATA);
            firebase.metaData.putString("com.google.firebase.components:" + PlayServicesInstanceId.class.getName(),
                    ComponentRegistrar.class.getName());
            shadowOf(getPackageManager()).addOrUpdateService(firebase);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo provider) -> provider.initOrder).reversed());
            for (ProviderInfo provider : providers) {
                ((ContentProvider) Class.forName(provider.name).getConstructor().newInstance()).attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
