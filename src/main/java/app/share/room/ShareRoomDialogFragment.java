/*
 * Shows a dialog with buttons to copy the room id, copy the room password and share the app. The
 * copy-id and share buttons use ShareDialogClickListener, which sets flags in ShareRoomViewModel;
 * observers registered here then react to those flags. The view model comes from the host
 * context's ViewModelStore and is built with a Firebase Analytics instance. The tracker view model
 * is assigned before the observers are registered, so the copy observer can read it.
 */
package app.share.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;

import app.tracker.TrackerViewModel;

import app.tracker.create.FragmentLoadingObserver;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.ShareRoomViewModelFactory;

import com.google.firebase.analytics.FirebaseAnalytics;

import ad.bridge.ViewUtils;

import valnotia.studios.papanam.R;

public final class ShareRoomDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    public View copyRoomIdButton;
    public View copyRoomPasswordButton;
    public View shareAppButton;
    public TrackerViewModel trackerActivityViewModel;
    public ShareRoomViewModel viewModel;

    public ShareRoomDialogFragment() {
        super(R.layout.share_room_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the copy-id button goes through findRequiredView. The other two buttons come from
        // findViewById and are used right away, so the layout must contain those ids.
        copyRoomIdButton = ViewUtils.findRequiredView(view, "view", R.id.copyRoomIdButton,
                "findViewById(R.id.copyRoomIdButton)");
        copyRoomPasswordButton = view.findViewById(R.id.copyRoomPasswordButton);
        shareAppButton = view.findViewById(R.id.shareAppButton);

        copyRoomIdButton.setOnClickListener(new ShareDialogClickListener(this, 0));

        copyRoomPasswordButton.setOnClickListener(new DialogActionClickListener(this, 21));

        shareAppButton.setOnClickListener(new ShareDialogClickListener(this, 1));

        Context context = requireContext();
        FirebaseAnalytics firebaseAnalytics = new AnalyticsBuilder(
                new ContextHolder(context),
                null
        ).initAnalytics();
        // The view model is looked up in the host's store under the default key and created on a miss.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) context;
        // ShareRoomViewModel has no no-argument constructor, so a factory is needed to pass the
        // analytics instance in.
        ShareRoomViewModelFactory factory = new ShareRoomViewModelFactory(firebaseAnalytics);
        // The owner is the host context, so the host must implement ViewModelStoreOwner or the
        // cast throws. The same instance is then returned each time this dialog is reopened in
        // that host, and any flag left true is replayed to the new observers.
        viewModel = new ViewModelProvider(owner, factory).get(ShareRoomViewModel.class);

        // A second AnalyticsBuilder is created here only to obtain the tracker view model.
        trackerActivityViewModel = new AnalyticsBuilder(
                new ContextHolder(requireContext()),
                null
        ).getTrackerViewModel();

        // Observers are bound to the view lifecycle getViewLifecycleOwner(), so they stop when the dialog view is
        // destroyed.
        viewModel.roomIdCopied.observe(getViewLifecycleOwner(), new ShareDialogObserver(this, 0));

        // The password flag is handled by FragmentLoadingObserver with code 7, not by
        // ShareDialogObserver.
        viewModel.roomPasswordCopied.observe(getViewLifecycleOwner(), new FragmentLoadingObserver(this, 7));

        viewModel.shareAppRequested.observe(getViewLifecycleOwner(), new ShareDialogObserver(this, 1));
    }
}
