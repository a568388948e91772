/*
 * Shows the current hit duel's question and two answers, and turns button taps into votes through
 * the injected presenter. The presenter is injected and attached in onCreateView, is subscribed to
 * events between onStart and onStop, and calls back into this view to show the duel, progress and
 * result dialogs. Every dialog and the progress indicator go through the hosting
 * AbstractS1Activity.
 */
package it.onair.suedtirol1.ui.hitduel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentHitDuel;
import it.onair.suedtirol1.ui.AbstractS1Activity;

public class HitDuelFragment extends Fragment implements HitDuelView {

    private FirebaseAnalytics analytics;

    @BindView(R.id.question) protected AppCompatTextView tvQuestion;
    @BindView(R.id.answer_left) protected AppCompatTextView tvAnswerLeft;
    @BindView(R.id.answer_right) protected AppCompatTextView tvAnswerRight;

    @BindString(R.string.progress_vote_hitduel) protected String progressVote;

    /**
     * Stays null until injectHitDuelFragment assigns it, so nothing earlier in onCreateView may
     * use it.
     */
    protected HitDuelContract presenter;

    @Override
    ////LIFECYCLE METHODS////
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hitduel_fragment, container, false);
        ((MainApplication) getActivity().getApplicationContext()).getAppComponent().injectHitDuelFragment(this);
        // The view must be attached and the text views bound before onStart, because onShow
        // registers for a sticky duel event whose handler calls showDuel at once.
        presenter.attachView(this);
        ButterKnife.bind(this, view);
        analytics = FirebaseAnalytics.getInstance(requireContext());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onShow();
    }

    @Override
    public void onStop() {
        // Unregistering here stops result events from reaching this view while the screen is
        // hidden.
        presenter.onHide();
        super.onStop();
    }

    @Override
    ///// VIEW METHODS ////
    public void showDuel(CurrentHitDuel.HitDuel hitduel) {
        tvQuestion.setText(hitduel.getQuestion());
        tvAnswerLeft.setText(hitduel.getAnswer1());
        tvAnswerRight.setText(hitduel.getAnswer2());
    }

    @OnClick(R.id.submit_left)
    void onSubmitLeft() {
        // The left button votes SARAH, which is sent as "sarah"; the right button votes DANIEL,
        // sent as "daniel".
        presenter.vote(HitDuelContract.Candidate.SARAH);
    }

    @OnClick(R.id.submit_right)
    void onSubmitRight() {
        presenter.vote(HitDuelContract.Candidate.DANIEL);
    }

    @Override
    public void showVoteFailure() {
        ((AbstractS1Activity) getActivity()).showDialog(HitDuelVoteFailureDialogFragment.class);
    }

    @Override
    public void showVoteNotFound() {
        ((AbstractS1Activity) getActivity()).showDialog(HitDuelVoteNotFoundDialogFragment.class);
    }

    @Override
    public void showAlreadyVoted() {
        ((AbstractS1Activity) getActivity()).showDialog(HitDuelAlreadyVotedDialogFragment.class);
    }

    @Override
    public void hideProgress() {
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    @Override
    public void showProgress() {
        ((AbstractS1Activity) getActivity()).showProgressDialog(progressVote);
    }

    @Override
    public void onVoteSuccess() {
        // The duel is null if the last sticky event carried no data, and then no analytics event
        // is logged. For duel code 42 the event name is HitDuel_Participated_42.
        if (presenter.getHitDuel() != null) {
            String hitduelEvent = "HitDuel_Participated_" + presenter.getHitDuel().getCode();
            analytics.logEvent(hitduelEvent, null);
        }

        HitDuelVoteSuccessDialogFragment dialog = new HitDuelVoteSuccessDialogFragment();
        // Pressing OK on the success dialog navigates to the on-air item, then dismisses the
        // dialog.
        dialog.setOkListener((dialog1, which) -> {
            ((AbstractS1Activity) getActivity()).navigateToItem(R.id.nav_onair);
            dialog1.dismiss();
        });
        ((AbstractS1Activity) getActivity()).showDialogFragment(dialog);
    }


}
