/*
 * Shows a survey's results screen. The presenter pushes the survey advertising and the result set,
 * and this fragment renders the title, image, question, choice limit, either a results list or a
 * "visible from" date, and an optional external link button. Dependencies are injected in
 * onCreateView. The presenter is registered in onStart and unregistered in onStop, so updates
 * arrive only while the fragment is started.
 */
package it.onair.suedtirol1.ui.survey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.Survey;
import it.onair.suedtirol1.business.entity.SurveyResult;
import it.onair.suedtirol1.ui.survey.adapter.ResultAdapter;

import java.util.Locale;

public class SurveyResultsFragment extends Fragment implements SurveyResultsView{

    @BindView(R.id.title) protected AppCompatTextView txtTitle;
    @BindView(R.id.survey_description) protected AppCompatTextView txtDescription;
    @BindView(R.id.survey_image) protected AppCompatImageView imgSurvey;
    @BindView(R.id.survey_max_choices) protected AppCompatTextView txtMaxChoices;
    @BindView(R.id.list_choices) protected RecyclerView listChoices;
    @BindView(R.id.results_visible_from) protected LinearLayout layoutResultsVisibleFrom;
    @BindView(R.id.txt_results_visible_from) protected AppCompatTextView txtResultsVisibleFrom;
    @BindView(R.id.link_button) protected AppCompatButton linkButton;

    protected Survey survey;
    /**
     * Target of the link button; set from the advertising in showAdvertising.
     */
    private String link;

    private ResultAdapter choicesAdapter;

    protected SurveyResultsPresenter presenter;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here replays sticky events, which runs showAdvertising and showResult; by
        // this point onCreateView has already created the adapter.
        presenter.onShow();
    }

    @Override
    public void onStop() {
        presenter.onHide();
        super.onStop();
    }

    @Override
    public void showAdvertising(CurrentAdvertising.Advertising surveyAd) {
        this.link = surveyAd.getLink();
        this.survey = surveyAd.getSurvey();

        // Without an image the view is hidden, so it takes no layout space.
        if(survey.getImage(getContext()) != null) {
            Picasso.get().load(survey.getImage(getContext())).into(imgSurvey);
            imgSurvey.setVisibility(View.VISIBLE);
        } else {
            imgSurvey.setVisibility(View.GONE);
        }

        txtTitle.setText(surveyAd.getTitle() + " - " +getString(R.string.result));
        txtDescription.setText(survey.getQuestion());

        // Exactly one choice uses a dedicated string; otherwise the count is formatted into the
        // plural text, e.g. a limit of 3 fills in the number 3.
        if(survey.getMaxChoices() == 1) {
            txtMaxChoices.setText(getString(R.string.survey_max_one_choice));
        } else {
            txtMaxChoices.setText(String.format(Locale.getDefault(), getString(R.string.survey_max_n_choices), survey.getMaxChoices()));
        }

        // choices
        choicesAdapter.setChoices(survey.getChoices());

        // Before the results date the list is hidden and the date notice is shown instead.
        if(survey.canResultsBeShown()) {
            listChoices.setVisibility(View.VISIBLE);
            layoutResultsVisibleFrom.setVisibility(View.GONE);

        } else {
            listChoices.setVisibility(View.GONE);
            txtMaxChoices.setVisibility(View.GONE);
            layoutResultsVisibleFrom.setVisibility(View.VISIBLE);
            txtResultsVisibleFrom.setText(String.format(
                    Locale.getDefault(),
                    getString(R.string.survey_results_visible_from),
                    survey.getFormattedResultsDate()
            ));
        }

        // The button is shown only when a link exists, so onLinkButtonClicked has a link to open.
        if(surveyAd.getLink() != null) {
            linkButton.setVisibility(View.VISIBLE);
        } else {
            linkButton.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.survey_fragment_results, container, false);
        ((MainApplication) getContext().getApplicationContext())
                .getAppComponent()
                .injectSurveyResultsFragment(this);

        // Injection must come before attachView because it fills the presenter field;
        // ButterKnife.bind must come before the list setup below, which uses listChoices.
        presenter.attachView(this);
        ButterKnife.bind(this, view);
        FirebaseAnalytics.getInstance(getActivity());

        // The adapter gets the choices from showAdvertising and the result data from showResult.
        choicesAdapter = new ResultAdapter();
        listChoices.setLayoutManager(new LinearLayoutManager(getActivity()));
        listChoices.setAdapter(choicesAdapter);

        return view;
    }

    @OnClick void onLinkButtonClicked() {
        // Opens the link with any app that handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse(link);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void showResult(SurveyResult result) {
        choicesAdapter.setResult(result);
    }
}
