package it.onair.suedtirol1;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device stand-in for the one native graphics query of the image cropper: before it loads a
 * picture it asks the GL driver (EGL10, native, absent under Robolectric) for the largest texture
 * size. This device answers with the cropper's own fallback size; everything else is the cropper's.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils")
public class ShadowCropperTextureSize {

    @Implementation
    protected int getMaxTextureSize() {
        return 2048;
    }
}
