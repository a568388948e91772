/*
 * Shows a survey taken from an advertising item and lets the user submit answers. onCreateView
 * injects the presenter, attaches itself, binds the views and sets up the choice list. The
 * presenter then fills the screen through showAdvertising and reports progress, errors or results
 * through the other SurveyView methods. Submitting is only possible while the terms checkbox is
 * ticked. On success, a dialog's button marks the survey chosen in the activity and returns to the
 * survey section.
 */
package it.onair.suedtirol1.ui.survey;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.Survey;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.contest.ContestAnswerFailureDialogFragment;
import it.onair.suedtirol1.ui.contest.ContestAnswerSuccessDialogFragment;
import it.onair.suedtirol1.ui.survey.adapter.ChoiceAdapter;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.util.Locale;

public class SurveyFragment extends Fragment implements SurveyView {

    @BindView(R.id.survey_image)
    protected AppCompatImageView imgSurvey;

    @BindView(R.id.title)
    protected AppCompatTextView txtTitle;

    @BindView(R.id.survey_description)
    protected AppCompatTextView txtDescription;

    @BindView(R.id.survey_max_choices)
    protected AppCompatTextView txtMaxChoices;

    @BindView(R.id.agb_button)
    protected AppCompatButton btnAgb;

    @BindView(R.id.submit)
    protected AppCompatButton btnSubmit;

    @BindView(R.id.list_choices)
    protected RecyclerView listChoices;

    @BindView(R.id.link_button)
    protected AppCompatButton linkButton;

    @BindView(R.id.agb_accept)
    protected AppCompatCheckBox cbAgbAccept;

    protected FirebaseAnalytics analytics;

    protected Survey survey;

    private ChoiceAdapter adapter;

    private String link;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.survey_fragment, container, false);

        ((MainApplication) getActivity().getApplicationContext()).getAppComponent().injectSurveyFragment(this);

        // This needs the injection above, or presenter is still null. The view fields are bound
        // only afterwards, so they are still null during attachView.
        presenter.attachView(this);

        ButterKnife.bind(this, mainView);
        // Each new view starts with the terms unticked and submit disabled. Only
        // toggleAgbConfirmation enables submit again.
        cbAgbAccept.setChecked(false);
        btnSubmit.setEnabled(false);
        analytics = FirebaseAnalytics.getInstance(getContext());

        // A new adapter is made for each view. It is kept for showAdvertising and for releasing
        // its player in onPause and onStop.
        adapter = new ChoiceAdapter();
        listChoices.setLayoutManager(new LinearLayoutManager(getContext()));
        listChoices.setAdapter(adapter);

        return mainView;
    }

    @OnClick
    void onAgbButtonClicked() {
        // Until a survey has been shown there are no terms to open, so the click does nothing.
        if (survey != null) {
            ((AbstractS1Activity) getActivity()).showDetailFragment(WebViewFragment.newInstance(survey.getTermsAndConditions(getActivity())));
        }
    }

    @OnClick
    void onLinkButtonClicked() {
        // Opens the stored link in whichever app handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse(link);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick
    void onSubmit() {
        presenter.submitSurvey(survey);
    }

    @OnCheckedChanged
    void toggleAgbConfirmation() {
        // Keeps submit enabled exactly while the terms checkbox is ticked.
        btnSubmit.setEnabled(cbAgbAccept.isChecked());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onShow();
    }

    @Override
    public void onStop() {
        if (this.adapter != null) {
            // The player is released here and again in onPause, so releasePlayer must tolerate
            // repeated calls. The null check covers calls made before onCreateView created the
            // adapter.
            this.adapter.releasePlayer();
        }
        presenter.onHide();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adapter != null) {
            this.adapter.releasePlayer();
        }
    }


    @Override
    public void showUser(User user) {
    }

    /**
     * Filled by injection in onCreateView. Every use in this class assumes it is set.
     */
    protected SurveyPresenter presenter;

    @Override
    public void showAdvertising(CurrentAdvertising.Advertising advertising) {
        // Survey and link are kept for later clicks and for the participation event in
        // showResultText.
        this.survey = advertising.getSurvey();
        this.link = advertising.getLink();

        // If getImage returns null, the image view is hidden instead of being loaded.
        if (survey.getImage(getActivity()) != null) {
            Picasso.get()
                    .load(survey.getImage(getActivity()))
                    .into(imgSurvey);

            imgSurvey.setVisibility(View.VISIBLE);
        } else {
            imgSurvey.setVisibility(View.GONE);
        }
        txtTitle.setText(advertising.getTitle());
        txtDescription.setText(survey.getQuestion());

        // Exactly one allowed choice gets its own text. Any other count, including zero, is
        // formatted into the n-choices string; for example, 3 fills that string with 3.
        if (survey.getMaxChoices() == 1) {
            txtMaxChoices.setText(getString(R.string.survey_max_one_choice));
        } else {
            txtMaxChoices.setText(String.format(Locale.getDefault(), getString(R.string.survey_max_n_choices), survey.getMaxChoices()));
        }

        adapter.setSelectionMode(survey.getMaxChoices());
        adapter.setChoices(survey.getChoices());


        // The event name joins a fixed prefix and the survey code, so code 42 logs Survey_Form_42,
        // with no parameters.
        String event = "Survey_Form_" + advertising.getSurvey().getCode();
        analytics.logEvent(event, null);

        // The link button is visible only when the advertising has a link, so onLinkButtonClicked
        // runs only with a non-null link.
        if (advertising.getLink() != null) {
            linkButton.setVisibility(View.VISIBLE);
        } else {
            linkButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResultText(String resultText) {

        // If no advertising was shown, survey is null and the participation event is skipped, but
        // the dialog still appears.
        if (this.survey != null) {
            String event = "Survey_Participated_" + this.survey.getCode();
            analytics.logEvent(event, null);
        }

        ContestAnswerSuccessDialogFragment contestAnswerSuccessDialogFragment = new ContestAnswerSuccessDialogFragment();
        contestAnswerSuccessDialogFragment.setMessage(resultText);
        // Pressing the dialog's button runs navigateToSurveyHome.
        contestAnswerSuccessDialogFragment.setListener(this::navigateToSurveyHome);

        ((AbstractS1Activity) getActivity()).showDialogFragment(contestAnswerSuccessDialogFragment);
    }


    /**
     * Marks the survey as chosen, submits whatever the activity holds pending, clears the back
     * stack and opens the survey section. The activity null check covers a fragment that is
     * already detached. The dialog is dismissed in either case.
     */
    private void navigateToSurveyHome(DialogInterface dialogInterface, int i) {
        AbstractS1Activity activity = (AbstractS1Activity) getActivity();

        if (activity != null) {
            activity.setSurveyChosen(true);
            activity.submitPendingSurvey();
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry, so navigateToItem
            // starts from an empty back stack.
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            activity.navigateToItem(R.id.nav_survey);
        }

        dialogInterface.dismiss();
    }

    @Override
    public void showAlreadyAnswered() {
        ((AbstractS1Activity) getActivity()).showDialog(SurveyAlreadyDoneDialogFragment.class);
    }

    @Override
    public void showError() {
        ((AbstractS1Activity) getActivity()).showDialog(ContestAnswerFailureDialogFragment.class);
    }

    @Override
    public void showLoading() {
        ((AbstractS1Activity) getActivity()).showProgressDialog(getString(R.string.progress_upload_contest_answer));
    }

    @Override
    public void hideLoading() {
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

}
