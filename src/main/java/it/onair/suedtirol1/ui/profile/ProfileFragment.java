/*
 * Profile screen that shows a user's name, email, traffic-annunciator state and avatar, and sends
 * taps to the avatar, favorites and annunciator screens or to logout. onCreateView injects the
 * presenter, binds the views and registers itself as the presenter's view, and the presenter later
 * pushes the user through showUser. Presenter onShow and onHide are driven both by resume and
 * pause and by hidden changes; the hidden flag stops a fragment hidden behind another from being
 * started on resume. The host activity is cast to RegisterActivity and to AbstractS1Activity, so
 * it must be both.
 */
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangeFragment;
import it.onair.suedtirol1.ui.profile.favorite.FavoriteFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorFragment;
import it.onair.suedtirol1.ui.register.RegisterActivity;

public class ProfileFragment extends Fragment implements ProfileView {

    @BindView(R.id.register_traffic_annunciator)
    protected AppCompatButton btnRegister;

    @BindView(R.id.first_name)
    protected AppCompatTextView tvFirstName;

    @BindView(R.id.last_name)
    protected AppCompatTextView tvLastName;

    @BindView(R.id.email)
    protected AppCompatTextView tvEmail;

    @BindView(R.id.annunciator_state)
    protected AppCompatTextView tvAnnunciatorState;

    @BindString(R.string.annunciator_not_confirmed)
    protected String annunciatorNotConfirmed;

    @BindString(R.string.annunciator_confirmed)
    protected String annunciatorConfirmed;

    @BindString(R.string.be_traffic_annunciator)
    protected String beTrafficAnnunciator;

    @BindString(R.string.edit_profile)
    protected String editProfile;

    protected ProfilePresenter presenter;

    @BindView(R.id.profile_image)
    protected CircleImageView ivProfileImage;

    /**
     * Holds the last value passed to onHiddenChanged; onResume and onPause call the presenter only
     * while it is false.
     */
    private boolean hidden = false;

    /**
     * Starts the presenter unless the last onHiddenChanged call passed true.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!hidden) {
            presenter.onShow();
        }
    }

    /**
     * Also hands the user to the host activity before any view is filled, so the activity holds
     * the same user the screen shows.
     */
    @Override
    public void showUser(User user) {
        ((RegisterActivity) getActivity()).setUser(user);

        // Annunciators get the edit label and everyone else gets the invitation label, so the same
        // button leads to the annunciator screen in both cases.
        btnRegister.setText(user.isAnnunciator() ? editProfile : beTrafficAnnunciator);

        tvFirstName.setText(user.getFirstName());
        tvLastName.setText(user.getLastName());
        tvEmail.setText(user.getEmail());

        // The state line exists only for annunciators and then reads confirmed or not confirmed;
        // for everyone else it is GONE, so it takes no layout space.
        if (user.isAnnunciator()) {
            tvAnnunciatorState.setVisibility(View.VISIBLE);
            tvAnnunciatorState.setText(user.isAnnunciatorConfirmed() ? annunciatorConfirmed : annunciatorNotConfirmed);
        } else {
            tvAnnunciatorState.setVisibility(View.GONE);
        }

        // A non-null avatar Uri is loaded with network and memory caches bypassed and no
        // placeholder, so each call fetches the image again. A null Uri loads the bundled
        // user_placeholder instead.
        Uri avatarUrl = user.getAvatarUrl();
        (avatarUrl != null
                ? Picasso.get().load(avatarUrl).noPlaceholder()
                        .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                : Picasso.get().load(R.mipmap.user_placeholder)).into(ivProfileImage);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Removes every item already in the menu, so no menu entries are shown while this screen
        // is visible.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.profile_fragment, viewGroup, false);
        ((MainApplication) getActivity().getApplication()).getAppComponent().injectProfileFragment(this);
        // Binding fills the views and strings. Injection above must come first so that presenter
        // is set before setView below.
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        presenter.setView(this);
        ((RegisterActivity) getActivity()).setState(RegisterActivity.RegisterState.PROFILE);

        return view;
    }

    /**
     * The view ids for these four handlers are not given here; ProfileFragment_ViewBinding
     * attaches them to profile_image, show_favorites, register_traffic_annunciator and unregister.
     */
    @OnClick
    void onChangeAvatar() {
        ((AbstractS1Activity) getActivity()).showDetailFragmentByClass(AvatarChangeFragment.class);
    }

    @OnClick
    void onOpenFavorites() {
        ((AbstractS1Activity) getActivity()).showDetailFragmentByClass(FavoriteFragment.class);
    }

    @OnClick
    void onRegisterTrafficAnnunciator() {
        ((AbstractS1Activity) getActivity()).showDetailFragmentByClass(TrafficAnnunciatorFragment.class);
    }

    @OnClick
    void onUnRegister() {
        // The presenter clears the stored session and profile events and posts a LogoutEvent;
        // nothing on this screen changes directly.
        presenter.logout();
    }

    /**
     * Calls onHide when the argument is true and onShow when it is false, then stores it for onResume
     * and onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            presenter.onHide();
        } else {
            presenter.onShow();
        }

        this.hidden = hidden;
    }

    /**
     * Stops the presenter unless the last onHiddenChanged call passed true.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!hidden) {
            presenter.onHide();
        }
    }
}
