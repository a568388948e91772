package it.onair.suedtirol1.ui.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.n_2;
import com.squareup.picasso.o_2;

import de.hdodenhof.circleimageview.CircleImageView;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangeFragment;
import it.onair.suedtirol1.ui.profile.favorite.FavoriteFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorFragment;
import it.onair.suedtirol1.ui.register.RegisterActivity;

/**
 * Profile screen: shows the user pushed by ProfilePresenter and opens the avatar, favorites and
 * traffic annunciator detail screens.
 */
public class ProfileFragment extends Fragment implements ProfileView {

    @BindView
    protected AppCompatButton btnRegister;

    @BindView
    protected AppCompatTextView tvFirstName;

    @BindView
    protected AppCompatTextView tvLastName;

    @BindView
    protected AppCompatTextView tvEmail;

    @BindView
    protected AppCompatTextView tvAnnunciatorState;

    @BindString
    protected String annunciatorNotConfirmed;

    @BindString
    protected String annunciatorConfirmed;

    @BindString
    protected String beTrafficAnnunciator;

    @BindString
    protected String editProfile;

    protected ProfilePresenter presenter;

    @BindView
    protected CircleImageView ivProfileImage;

    /**
     * Holds the last value passed to p1; A1 and v1 call the presenter only while it is false.
     */
    private boolean visibleToUser = false;

    /**
     * Starts the presenter unless the last p1 call passed true.
     */
    @Override
    public void A1() {
        super.A1();

        if (!visibleToUser) {
            presenter.onShow();
        }
    }

    /**
     * The host activity must be a RegisterActivity, or the cast throws ClassCastException.
     */
    @Override
    public void showUser(User user) {
        ((RegisterActivity) O()).setUser(user);

        btnRegister.setText(user.isAnnunciator() ? editProfile : beTrafficAnnunciator);

        tvFirstName.setText(user.getFirstName());
        tvLastName.setText(user.getLastName());
        tvEmail.setText(user.getEmail());

        // The state line is only ever hidden here, never made visible again, so after a
        // non-annunciator user it stays GONE.
        if (user.isAnnunciator()) {
            tvAnnunciatorState.setText(user.isAnnunciatorConfirmed() ? annunciatorConfirmed : annunciatorNotConfirmed);
        } else {
            tvAnnunciatorState.setVisibility(View.GONE);
        }

        // A remote avatar is loaded with both NO_CACHE policies, so the same URL is fetched again
        // after an upload; with no URL the placeholder is shown.
        Uri avatarUrl = user.getAvatarUrl();
        (avatarUrl != null
                ? Picasso.h().k(avatarUrl).j().h(o_2.NO_CACHE).g(n_2.NO_CACHE)
                : Picasso.h().j(R.mipmap.user_placeholder)).d(ivProfileImage);
    }

    /**
     * Clearing before the base call leaves this screen with an empty options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Injection must run before presenter.setView, and binding before any showUser call can touch
     * the views.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.profile_fragment, viewGroup, false);
        ((MainApplication) O().getApplication()).getComponent().injectProfile(this);
        ButterKnife.bind(this, view);

        q2(true);
        presenter.setView(this);
        ((RegisterActivity) O()).setState(RegisterActivity.RegisterState.PROFILE);

        return view;
    }

    @OnClick
    void onChangeAvatar() {
        ((AbstractS1Activity) O()).showDetailFragmentByClass(AvatarChangeFragment.class);
    }

    @OnClick
    void onOpenFavorites() {
        ((AbstractS1Activity) O()).showDetailFragmentByClass(FavoriteFragment.class);
    }

    @OnClick
    void onRegisterTrafficAnnunciator() {
        ((AbstractS1Activity) O()).showDetailFragmentByClass(TrafficAnnunciatorFragment.class);
    }

    /**
     * Only asks the presenter to log out; this screen does not navigate by itself.
     */
    @OnClick
    void onUnRegister() {
        presenter.logout();
    }

    /**
     * Calls onHide when the argument is true and onShow when it is false, then stores it for A1
     * and v1.
     */
    @Override
    public void p1(boolean isVisibleToUser) {
        super.p1(isVisibleToUser);

        if (isVisibleToUser) {
            presenter.onHide();
        } else {
            presenter.onShow();
        }

        visibleToUser = isVisibleToUser;
    }

    /**
     * Stops the presenter unless the last p1 call passed true.
     */
    @Override
    public void v1() {
        super.v1();

        if (!visibleToUser) {
            presenter.onHide();
        }
    }
}
