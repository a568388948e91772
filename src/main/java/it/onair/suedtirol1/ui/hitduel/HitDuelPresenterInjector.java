package it.onair.suedtirol1.ui.hitduel;

/**
 * Assigns the presenter to the fragment's presenter field.
 */
public final class HitDuelPresenterInjector {

    /**
     * The presenter must be set before HitDuelFragment.onCreateView calls attachView on it.
     */
    public static void injectPresenter(HitDuelFragment fragment, HitDuelContract presenter) {
        fragment.presenter = presenter;
    }


}
