/*
 * Shows a survey question's choices in a RecyclerView and stores each selection on the Choice
 * objects themselves. In single mode (selectionMode 1) each row has a radio button, and a tap
 * selects that choice and clears the others. With a higher mode each row has a checkbox, and
 * selectedCount is held at selectionMode by disabling unselected rows once that many are chosen.
 * Rows may also show an image that opens full screen and an audio clip. One shared MediaPlayer
 * plays at most one clip, and playingCode names the choice whose button shows the pause icon; most
 * changes end in notifyDataSetChanged so every row is rebound.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Choice;
import it.onair.suedtirol1.ui.survey.ImageFullscreenActivity;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

    private List<Choice> choices;
    private MediaPlayer mediaPlayer;
    /**
     * Code of the choice whose clip is loaded or playing; an empty string means none.
     */
    private String playingCode;

    public ChoiceAdapter() {
        selectionMode = 1;
        selectedCount = 0;
        mediaPlayer = null;
        playingCode = "";
        choices = new ArrayList<>();

        // With stable ids on, getItemId below supplies each row's position as its id.
        setHasStableIds(true);
    }

    /**
     * 1 means single selection; any larger value is the most choices that may be selected at once.
     */
    private int selectionMode;
    /**
     * Number of choices selected in multiple mode; only setItemSelected changes it, by one per
     * tap.
     */
    private int selectedCount;

    /**
     * Takes the list only while the current one is empty, so once choices are shown, later calls
     * are ignored. The list is kept as given, and its Choice objects are changed directly when the
     * user selects.
     */
    public void setChoices(List<Choice> choices) {
        if (this.choices.size() == 0) {
            this.choices = choices;
            notifyDataSetChanged();
        }
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey_choice, parent, false);
        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {

        Choice choice = choices.get(position);
        holder.titleText.setText(choice.getText());
        // Mode 1 shows the radio button and any higher mode shows the checkbox; both get the same
        // checked state.
        holder.radioButton.setVisibility(selectionMode > 1 ? View.GONE : View.VISIBLE);
        holder.radioButton.setChecked(choice.isSelected());
        holder.checkBox.setVisibility(selectionMode > 1 ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(choice.isSelected());
        // The listener captures this bind's position and choice, and every rebind replaces it.
        holder.itemView.setOnClickListener(v -> onItemClick(position, choice, holder, v));

        // once the maximum number of choices is selected, only the selected ones stay clickable
        if (selectedCount == selectionMode && selectionMode > 1) {
            holder.itemView.setEnabled(choice.isSelected());
        } else {
            holder.itemView.setEnabled(true);
        }

        if (TextUtils.isEmpty(choice.getImage())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            Picasso.get().load(choice.getImage(holder.imageView.getContext())).noPlaceholder()
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(v -> showImage(holder, choice, v));
        }

        if (TextUtils.isEmpty(choice.getAudio())) {
            holder.playButton.setVisibility(View.GONE);
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            // The icon is chosen from playingCode on each bind, so rebinding all rows after a play
            // or stop moves the pause icon to the right row.
            holder.playButton.setImageResource(playingCode.equals(choice.getCode()) ?
                    R.drawable.ic_news_pause : R.drawable.ic_news_play);
            // The code and the resolved audio source travel on the button's tags and are read back
            // by playAudio on tap.
            holder.playButton.setTag(R.id.choiceCode, choice.getCode());
            holder.playButton.setTag(R.id.choiceAudio, choice.getAudio(holder.playButton.getContext()));
            holder.playButton.setOnClickListener(v -> playAudio(choice, v));
        }

    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    /**
     * Single mode toggles the tapped choice, so tapping a selected radio clears it, and clears
     * every other choice. Multiple mode hands off to setItemSelected, which also keeps
     * selectedCount.
     */
    private void onItemClick(int position, Choice choice, ChoiceViewHolder holder, View v) {
        if (selectionMode == 1) {
            for (int i = 0; i < choices.size(); i++) {
                if (i == position) {
                    choice.setSelected(!choice.isSelected());
                    holder.radioButton.setChecked(choice.isSelected());
                } else if (choices.get(i).isSelected()) {
                    choices.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        } else {
            setItemSelected(position, !choice.isSelected());
        }
    }

    /**
     * Stopping first makes isPlaying false, so releasePlayer leaves playingCode alone and the
     * check below still sees the clip that was playing. For example, with clip A playing, tapping
     * A stops it, clears playingCode and starts nothing. Tapping B instead builds a new player for
     * B and sets playingCode to B's code.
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
                // Set before prepare so the catch can clear it again if preparing
                // fails.
                this.playingCode = view.getTag(R.id.choiceCode).toString();
                // Prepared in the background; playback starts once the source is ready.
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
     * Stops and frees the current player. Any exception is reported to Crashlytics, and the
     * reference is cleared either way, so the next playAudio builds a new player.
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
    private static void showImage(@NonNull ChoiceViewHolder holder, Choice choice, View v) {
        Intent intent = new Intent(holder.imageView.getContext(), ImageFullscreenActivity.class);
        intent.putExtra("EXTRA_IMAGE_URL", choice.getImage(holder.imageView.getContext()));
        intent.putExtra("EXTRA_TITLE", choice.getText());
        holder.imageView.getContext().startActivity(intent);
    }

    @Override
    public void onViewRecycled(@NonNull ChoiceViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels a pending image load so it cannot land in this view after it is bound to another
        // row.
        Picasso.get().cancelRequest(holder.imageView);
    }

    /**
     * For example, with selectionMode 3 and two choices selected, selecting a third makes
     * selectedCount 3, and the rebind disables every unselected row until one is cleared.
     */
    private void setItemSelected(int position, boolean selected) {
        selectedCount = selected ? selectedCount + 1 : selectedCount - 1;
        Choice choice = choices.get(position);
        choice.setSelected(selected);
        notifyDataSetChanged();
    }

    /**
     * Runs when a clip ends; clearing playingCode and rebinding turns that row's icon back to
     * play.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        //change img
        this.playingCode = "";
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once, so binding only sets their state.
     */
    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final MaterialRadioButton radioButton;
        public final MaterialCheckBox checkBox;
        public final ImageView imageView;
        public final ImageButton playButton;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            radioButton = itemView.findViewById(R.id.radio_choice);
            checkBox = itemView.findViewById(R.id.chk_choice);
            imageView = itemView.findViewById(R.id.image);
            playButton = itemView.findViewById(R.id.btn_play);

        }
    }

}
