package it.onair.suedtirol1.ui;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.lang.reflect.InaccessibleObjectException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * ParcelFileDescriptor.close under Java 17: Robolectric closes the file, then releases the
 * descriptor through a reflective access to FileDescriptor.fd, which Java refuses unless the test
 * JVM runs with --add-opens java.base/java.io=ALL-UNNAMED. Without that flag the refusal is ignored
 * here, the file being closed already; with it this shadow is not needed.
 */
@Implements(ParcelFileDescriptor.class)
public class ClosingParcelFileDescriptor extends ShadowParcelFileDescriptor {

    @Override
    @Implementation
    protected void close() throws IOException {
        try {
            super.close();
        } catch (InaccessibleObjectException e) {
            // the descriptor's file is closed
        }
    }
}
