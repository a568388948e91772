/*
 * Lets the user pick a date and time within a window that ends now, sends that moment as a
 * hit-service search, and shows the answer in a result fragment. One Calendar, created in
 * onCreateView, holds the chosen moment. The date and time dialogs write into it,
 * updateDateTimeFields copies it into the two text fields, and onSearchClick formats it for the
 * request. The answer comes back over the EventBus, which delivers to this fragment only between
 * onStart and onStop. The eventBus and searchCallback fields are not assigned in this class, yet
 * onStart and onSearchClick need them.
 */
package it.onair.suedtirol1.ui.hitservice;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.HitServiceResult;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.hitservice.results.HitServiceResultFragment;

import api.RequestSender;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.hitservice.HitServiceFailure;
import app.hitservice.HitServiceResultEvent;

public class HitServiceFragment extends Fragment
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    @BindView(R.id.date)
    protected AppCompatEditText etdate;
    @BindView(R.id.time)
    protected AppCompatEditText ettime;
    @BindView(R.id.searchButton)
    protected AppCompatButton bsearchButton;

    @BindString(R.string.hitservice_search_string)
    protected String msearchButtonText;
    @BindString(R.string.hitservice_searchprogresstext)
    protected String msearchText;
    @BindInt(R.integer.hitservice_interval)
    protected int minterval;
    /**
     * Takes the formatted search moment; the answer comes back as a bus event, not as a return
     * value.
     */
    protected RequestSender searchCallback;
    /**
     * The selected moment; it stays null until onCreateView runs.
     */
    private Calendar calendar;
    protected EventBus eventBus;

    /**
     * Does nothing until onCreateView has created the calendar and bound both fields, so calling
     * it early is harmless.
     */
    private void updateDateTimeFields() {
        if (calendar == null || etdate == null || ettime == null) {
            return;
        }

        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");

        etdate.setText(dateFormat.format(calendar.getTime()));
        ettime.setText(timeFormat.format(calendar.getTime()));
    }

    // receives search results while registered
    @Override
    public void onStart() {
        super.onStart();
        // Needs eventBus to be assigned already, or this throws.
        eventBus.register(this);
    }

    /**
     * The bus call comes before the superclass call here and after it in onStart, so the two pairs
     * run in reverse order.
     */
    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.hitservice_fragment, container, false);
        ((MainApplication) getActivity().getApplicationContext()).getAppComponent().injectHitServiceFragment(this);

        ButterKnife.bind(this, result);

        // Starts at the current time, which is also the latest date the date picker allows.
        calendar = Calendar.getInstance();
        updateDateTimeFields();

        return result;
    }

    @Subscribe
    public void on(HitServiceResultEvent event) {
        HitServiceResultFragment fragment = new HitServiceResultFragment();
        fragment.setDate(calendar.getTime());
        // The payload must be a HitServiceResult, or this cast throws ClassCastException.
        fragment.setSongs(((HitServiceResult) event.getPayload()).getData());

        // The host activity must be an AbstractS1Activity, or the cast throws.
        AbstractS1Activity abstractS1Activity = (AbstractS1Activity) this.getActivity();
        abstractS1Activity.showDetailFragment(fragment);

        // This and a failed search re-enable the search button after onSearchClick
        // disables it.
        bsearchButton.setText(msearchButtonText);
        bsearchButton.setEnabled(true);
    }

    @Subscribe
    public void on(HitServiceFailure event) {
        bsearchButton.setText(msearchButtonText);
        bsearchButton.setEnabled(true);
    }

    @OnClick
    public void onDateClick(@NonNull EditText et) {
        // Opens the dialog on the current selection; Calendar.MONTH is zero-based, as
        // DatePickerDialog expects.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog =
                new DatePickerDialog(this.getContext(), R.style.LightDialog, this, year, month, dayOfMonth);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // The window reaches minterval days back. With minterval 7 the minimum is 7 × 86,400,000 =
        // 604,800,000 ms before now. The 24L makes the product a long: with minterval 25 the int
        // result 2,160,000,000 would overflow past 2,147,483,647.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - (minterval * 24L * 60 * 60 * 1000L));
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only the date changes; hour and minute keep their earlier values.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDateTimeFields();
    }

    @OnClick
    public void onTimeClick(@NonNull EditText et) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        final TimePickerDialog timePickerDialog =
                new TimePickerDialog(this.getContext(), R.style.LightDialog, this, hour, minute, true);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Seconds and milliseconds stay as they were when the calendar was created; neither format
        // includes them.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        updateDateTimeFields();
    }

    @OnClick
    public void onSearchClick(Button button) {
        // Month comes before day here, unlike the dd.MM.yyyy display. Locale.GERMAN fixes the
        // digits and symbols no matter what locale the device uses.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.GERMAN);
        String searchdate = sdf.format(calendar.getTime());
        // Sends the request first; the button change below does not wait for it to finish.
        searchCallback.requestHitService(searchdate);

        // The button stays disabled, showing the progress text, until an answer arrives.
        button.setText(msearchText);
        button.setEnabled(false);
    }
}
