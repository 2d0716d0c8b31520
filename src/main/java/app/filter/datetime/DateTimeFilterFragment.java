package app.filter.datetime;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.ads.DateSetDialog;
import app.ads.FullScreenDialogFragment;
import app.ads.TimeSetDialog;
import app.tracker.create.FragmentEventObserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Pair;

import valnotia.studios.papanam.R;

/**
 * Picks a date and time range: the start and the end each by a date picker and a time picker.
 * Apply hands the range to the view model's callback and closes.
 */
public final class DateTimeFilterFragment extends FullScreenDialogFragment {
    public static final int SENTINEL = 0;

    public DateTimeViewModel viewModel;
    public TextView fromDateView;
    public TextView fromTimeView;
    public TextView toDateView;
    public TextView toTimeView;
    public final Calendar from = Calendar.getInstance();
    public final Calendar to = Calendar.getInstance();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    public DateTimeFilterFragment() {
        super(R.layout.date_time_filter_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fromDateView = view.findViewById(R.id.fromDateView);
        fromTimeView = view.findViewById(R.id.fromTimeView);
        toDateView = view.findViewById(R.id.toDateView);
        toTimeView = view.findViewById(R.id.toTimeView);
        viewModel = new ViewModelProvider(requireActivity()).get(DateTimeViewModel.class);

        // The range opens as the screen had it; an open end shows now.
        from.setTimeInMillis(viewModel.filterStart);
        to.setTimeInMillis(viewModel.filterEnd == Long.MAX_VALUE ? System.currentTimeMillis() : viewModel.filterEnd);

        viewModel.fromText.observe(getViewLifecycleOwner(), text -> {
            if (text != null) {
                fromDateView.setText(text.getFirst());
                fromTimeView.setText(text.getSecond());
            }
        });
        viewModel.toText.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 4));
        showRange();

        fromDateView.setOnClickListener(v -> pickDate(from));
        fromTimeView.setOnClickListener(v -> pickTime(from));
        toDateView.setOnClickListener(v -> pickDate(to));
        toTimeView.setOnClickListener(v -> pickTime(to));
        view.findViewById(R.id.applyFilterButton).setOnClickListener(v -> {
            if (viewModel.callback != null) {
                viewModel.callback.invoke(from.getTimeInMillis(), to.getTimeInMillis());
            }
            dismiss();
        });
    }

    private void pickDate(Calendar calendar) {
        new DateSetDialog(requireContext(), (picker, year, month, day) -> {
            calendar.set(year, month, day);
            showRange();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime(Calendar calendar) {
        new TimeSetDialog(requireContext(), (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            showRange();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)).show();
    }

    private void showRange() {
        viewModel.fromText.setValue(new Pair<>(dateFormat.format(from.getTime()), timeFormat.format(from.getTime())));
        viewModel.toText.setValue(new Pair<>(dateFormat.format(to.getTime()), timeFormat.format(to.getTime())));
    }
}
