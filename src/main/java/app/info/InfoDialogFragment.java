package app.info;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.ads.FullScreenDialogFragment;
import app.policy.ResultObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import valnotia.studios.papanam.R;

/**
 * A notice on the room screen with a title (argument "extra title") and a text (argument
 * "extra description"). Its button marks it read; the dialog then closes and the room screen
 * finishes (ResultObserver 7).
 */
public final class InfoDialogFragment extends FullScreenDialogFragment {
    public static final int REQUEST_CODE = 0;
    public InfoDialogViewModel viewModel;

    public InfoDialogFragment() {
        super(R.layout.info_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(InfoDialogViewModel.class);
        Bundle arguments = requireArguments();
        TextView titleView = view.findViewById(R.id.infoTitleView);
        titleView.setText(arguments.getString("extra title"));
        TextView descriptionView = view.findViewById(R.id.infoDescriptionView);
        descriptionView.setText(arguments.getString("extra description"));
        view.findViewById(R.id.closeInfoButton).setOnClickListener(v -> viewModel.shown.setValue(Boolean.TRUE));
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(new ContextHolder(requireContext()), null);
        viewModel.shown.observe(getViewLifecycleOwner(), new ResultObserver(this, analyticsBuilder, 7));
    }
}
