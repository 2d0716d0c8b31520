package changephoto;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.textfield.TextInputLayout;

import app.ads.FullScreenDialogFragment;
import app.tracker.TrackerViewModel;
import app.tracker.create.FragmentLoadingObserver;
import app.util2.LocationUtils;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ChangePhotoViewModelFactory;
import app.viewmodel.ContextHolder;
import pinicon.ClickHandler;
import valnotia.studios.papanam.R;

/**
 * Dialog that shows the avatar made from a photo seed: the seed can be typed or drawn at random,
 * and the set button saves it as the user's photo in the room.
 */
public final class ChangePhotoFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_PHOTO_STATE = 0;

    public ChangePhotoViewModel viewModel;
    public TrackerViewModel trackerActivityViewModel;
    public TextInputLayout photoStringInputBox;
    public ImageView userPhotoPreview;

    public ChangePhotoFragment() {
        super(R.layout.change_photo_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the avatar of the given seed in the preview.
     */
    public final void showPhoto(String photoString) {
        // The seed is turned into an avatar URL and loaded into the preview, so the preview
        // changes whenever the seed does.
        LocationUtils.loadImageFromUrl(requireContext(), userPhotoPreview, LocationUtils.avatarUrl(photoString));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userPhotoPreview = view.findViewById(R.id.userPhotoPreview);
        photoStringInputBox = view.findViewById(R.id.photoStringInputBox);
        EditText photoStringView = photoStringInputBox.getEditText();
        // requireArguments throws IllegalStateException when no arguments were set. A missing key
        // gives null and an empty field.
        String photoString = requireArguments().getString("extra photo string");
        photoStringView.setText(photoString);
        // The preview appears before the view model is fetched, so it does not wait on the
        // repositories.
        showPhoto(photoString);

        ContextHolder contextHolder = new ContextHolder(requireContext());
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
        // The context must be an activity that owns a ViewModelStore, or this cast throws
        // ClassCastException.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        // Activity-scoped, so settingPhoto, photoError and photoUpdated outlive this dialog and
        // are delivered again to a new view.
        viewModel = new ViewModelProvider(owner, new ChangePhotoViewModelFactory(analyticsBuilder.initAnalytics(), analyticsBuilder.createDatabaseRepo())).get(ChangePhotoViewModel.class);
        trackerActivityViewModel = analyticsBuilder.getTrackerViewModel();

        view.findViewById(R.id.randomPhotoButton).setOnClickListener(new ClickHandler(photoStringView, this, 1));
        view.findViewById(R.id.setPhotoButton).setOnClickListener(new app.main.ClickHandler(photoStringView, this, 1));

        viewModel.settingPhoto.observe(getViewLifecycleOwner(), new FragmentLoadingObserver(this, 4));
        viewModel.photoError.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean blank) {
                photoStringInputBox.setError(blank ? getString(R.string.fill_out_all_fields) : null);
            }
        });
        viewModel.photoUpdated.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean updated) {
                // Null is the handled state; a result closes the waiting dialog either way.
                if (updated == null) {
                    return;
                }
                // Cleared before acting, so a later observer on the activity-scoped model does not
                // close a dialog or show the toast a second time.
                viewModel.photoUpdated.setValue(null);
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Removes every fragment with this tag in one transaction. The tag must match the
                // one the waiting dialog was added with.
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if ("waiting dialog fragment".equals(fragment.getTag())) {
                        transaction.remove(fragment);
                    }
                }
                transaction.commit();
                // On success the dialog closes; on failure it stays open with the typed seed so
                // the user can try again.
                if (updated) {
                    dismiss();
                } else {
                    Toast.makeText(requireContext(), getString(R.string.change_photo_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
