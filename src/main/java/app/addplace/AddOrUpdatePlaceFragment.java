package app.addplace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.model.UserLocation;
import app.policy.ActionObserver;
import app.tracker.create.FragmentEventObserver;
import app.util2.LocationUtils;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import valnotia.studios.papanam.R;

/**
 * The pin dialog of the room screen: a new pin ("extra tracker id" only, placed at the map's
 * centre) or the user's pin passed as "extra place". The icon button opens the icon picker, whose
 * choice comes back through the "add place marker change icon receiver" broadcast and is shown
 * through FragmentEventObserver 1.
 */
public final class AddOrUpdatePlaceFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_CODE = 0;

    public AddOrUpdatePlaceViewModel viewModel;
    public String trackerId;
    public UserLocation.Place selectedPlace;
    public TextInputLayout placeNameInputBox;
    public ImageView pinIconView;

    public final BroadcastReceiver iconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.icon = intent.getIntExtra("extra icon", viewModel.icon);
            viewModel.pickedIcon.setValue(viewModel.icon);
        }
    };

    public AddOrUpdatePlaceFragment() {
        super(R.layout.pin_settings_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        trackerId = arguments.getString("extra tracker id");
        selectedPlace = arguments.getParcelable("extra place");
        viewModel = new ViewModelProvider(this).get(AddOrUpdatePlaceViewModel.class);
        if (savedInstanceState == null) {
            viewModel.icon = selectedPlace == null ? 0 : selectedPlace.icon;
        }

        placeNameInputBox = view.findViewById(R.id.placeNameInputBox);
        pinIconView = view.findViewById(R.id.pinIconView);
        EditText nameView = placeNameInputBox.getEditText();
        if (selectedPlace != null && savedInstanceState == null) {
            nameView.setText(selectedPlace.name);
        }
        pinIconView.setImageResource(LocationUtils.resolvePinIcon(viewModel.icon));
        view.findViewById(R.id.changePinIconButton).setOnClickListener(new DialogActionClickListener(this, 6));
        view.findViewById(R.id.savePinButton).setOnClickListener(v -> viewModel.nameToSave.setValue(nameView.getText().toString()));

        AnalyticsBuilder component = new AnalyticsBuilder(new ContextHolder(requireContext()), null);
        viewModel.nameToSave.observe(getViewLifecycleOwner(), new ActionObserver(this, component, 1));
        viewModel.pickedIcon.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 1));

        IntentFilter filter = new IntentFilter("add place marker change icon receiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(iconReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(iconReceiver, filter);
        }
    }

    /** Shows the pin's icon (a drawable resource). */
    public final void setIcon(int drawable) {
        pinIconView.setImageResource(drawable);
    }

    @Override
    public void onDestroyView() {
        requireContext().unregisterReceiver(iconReceiver);
        super.onDestroyView();
    }
}
