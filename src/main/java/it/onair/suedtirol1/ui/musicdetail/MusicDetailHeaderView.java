package it.onair.suedtirol1.ui.musicdetail;

/**
 * What MusicDetailPresenterImpl asks of the song header: favourite state, vote state and the result
 * dialogs.
 */
public interface MusicDetailHeaderView {
    void showFavorite();

    void showNotFavorite();

    void showVotedMoreOften();

    void showVotedLessOften();

    void onFavoriteInserted();

    void onFavoriteDeleted();

    void onAddFavoriteFailed();

    void onRemoveFavoriteFailed();

    void onVoteFailed();

    void onUserNotRegistered();
}
