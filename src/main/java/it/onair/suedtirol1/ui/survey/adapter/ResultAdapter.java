/*
 * Shows a finished survey's choices with each one's share of the votes and marks the ones the user
 * picked. setChoices supplies the rows and clears any results; setResult then supplies vote
 * counts, the total and the user's own choice codes. Results are matched to rows by choice code.
 * Images and audio work as in the choice list: one shared MediaPlayer, with playingCode naming the
 * row that shows the pause icon.
 */
package it.onair.suedtirol1.ui.survey.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Choice;
import it.onair.suedtirol1.business.entity.ChoiceResult;
import it.onair.suedtirol1.business.entity.SurveyResult;
import it.onair.suedtirol1.ui.survey.ImageFullscreenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

    private MediaPlayer mediaPlayer;

    private String playingCode;
    /**
     * Vote count per choice code; empty until setResult.
     */
    private List<ChoiceResult> results;
    /**
     * Codes the user picked; each row whose code is listed gets its radio checked.
     */
    private List<String> ownChoices;
    /**
     * Divisor for every percentage; starts at 1 and is replaced by setResult.
     */
    private int totalAmount;
    private List<Choice> choices;

    public ResultAdapter() {
        totalAmount = 1;
        mediaPlayer = null;
        playingCode = "";
        choices = new ArrayList<>();
    }

    /**
     * Clears results and own choices, so rows show titles without percentages or marks until
     * setResult is called.
     */
    public void setChoices(List<Choice> choices) {
        this.choices = choices;
        this.results = new ArrayList<>();
        this.ownChoices = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Replaces the total, counts and own choices together and rebinds every row.
     */
    public void setResult(SurveyResult result) {
        this.totalAmount = result.getData().getChoiceAmount();
        this.results = result.getData().getChoices();
        this.ownChoices = result.getData().getOwnChoices();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        Choice choice = choices.get(position);
        holder.titleText.setText(choice.getText());

        if (TextUtils.isEmpty(choice.getImage())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            Picasso.get().load(choice.getImage(holder.imageView.getContext())).noPlaceholder().into(holder.imageView);
            holder.imageView.setOnClickListener(v -> showImage(holder, choice, v));
        }

        if (TextUtils.isEmpty(choice.getAudio())) {
            holder.playButton.setVisibility(View.GONE);
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.playButton.setImageResource(playingCode.equals(choice.getCode()) ?
                    R.drawable.ic_news_pause : R.drawable.ic_news_play);
            holder.playButton.setTag(R.id.choiceCode, choice.getCode());
            holder.playButton.setTag(R.id.choiceAudio, choice.getAudio(holder.playButton.getContext()));
            holder.playButton.setOnClickListener(v -> playAudio(choice, v));
        }

        // percentage of all votes for this choice, with a decimal comma
        for (ChoiceResult result : this.results) {
            if (result.getCode().equals(choice.getCode())) {
                holder.numberText.setText(String.format(Locale.getDefault(), "%.0f %%", 100f * result.getAmount() / totalAmount).replace(".", ","));
                // Compares the formatted text, so any share that rounds to 100 enlarges it; 199 of
                // 200 is 99.5, which Java's formatter rounds half up to "100 %".
                if (holder.numberText.getText().toString().equals("100 %")) {
                    holder.numberText.setTextSize(16);
                }
            }
        }

        // Reset first because views are reused; a row is checked only if its code is in
        // ownChoices.
        holder.radioButton.setChecked(false);
        for (String ownChoice : this.ownChoices) {
            if (ownChoice.equals(choice.getCode())) {
                holder.radioButton.setChecked(true);
            }
        }

    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    /**
     * Stops before releasing so releasePlayer keeps playingCode, which lets a tap on the clip
     * already playing just stop it. A tap on any other clip starts a new player for that clip.
     */
    private void playAudio(final Choice choice, final View view) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        releasePlayer();
        // tapping the choice that is currently playing only stops it
        if (this.playingCode.equals(choice.getCode())) {
            this.playingCode = "";
        } else {
            this.mediaPlayer = new MediaPlayer();
            try {
                this.mediaPlayer.setOnCompletionListener(player -> onPlaybackCompleted(player));
                this.mediaPlayer.setDataSource(view.getTag(R.id.choiceAudio).toString());
                this.playingCode = view.getTag(R.id.choiceCode).toString();
                this.mediaPlayer.setOnPreparedListener(player -> player.start());
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                this.playingCode = "";
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // Rebinds all rows so the play and pause icons follow playingCode.
        notifyDataSetChanged();
    }

    /**
     * Frees the player, reports any exception to Crashlytics and clears the reference in every
     * case.
     */
    public void releasePlayer() {
        if (this.mediaPlayer != null) {
            try {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                    playingCode = "";
                }
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            this.mediaPlayer = null;
        }
    }

    /**
     * Opens ImageFullscreenActivity with the resolved image source and the choice text as title.
     */
    private static void showImage(@NonNull ResultViewHolder holder, Choice choice, View v) {
        Intent intent = new Intent(holder.imageView.getContext(), ImageFullscreenActivity.class);
        intent.putExtra("EXTRA_IMAGE_URL", choice.getImage(holder.imageView.getContext()));
        intent.putExtra("EXTRA_TITLE", choice.getText());
        holder.imageView.getContext().startActivity(intent);
    }

    /**
     * Runs when a clip ends; clearing playingCode and rebinding restores the play icon.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        //change img
        this.playingCode = "";
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once, including numberText for the percentage.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView numberText;
        public final MaterialRadioButton radioButton;
        public final ImageView imageView;
        public final ImageButton playButton;

        public ResultViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            numberText = itemView.findViewById(R.id.number);
            radioButton = itemView.findViewById(R.id.radio_choice);
            imageView = itemView.findViewById(R.id.image);
            playButton = itemView.findViewById(R.id.btn_play);

        }
    }

}
