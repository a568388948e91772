/*
 * Writes the given presenter straight into the fragment's package-visible presenter field.
 */
package it.onair.suedtirol1.ui.studiocam;

public final class StudiocamFragmentInjector {

    public static void injectPresenter(StudiocamFragment fragment, StudiocamPresenter presenter) {
        fragment.presenter = presenter;
    }
}
