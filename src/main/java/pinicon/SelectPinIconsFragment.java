/*
 * Full-screen dialog for picking a pin icon. onViewCreated shows the icon passed under the "extra
 * pin icon key" argument as a title image. It then fills a recycler with every key from
 * PresetOptions.iconOptions, converted to integers. Taps flow through PinIconAdapter into the
 * shared PinIconViewModel, whose selectedIcon this fragment observes with a
 * FragmentLoadingObserver of mode 2.
 */
package pinicon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FullScreenDialogFragment;

import app.presets.PresetOptions;

import app.tracker.create.FragmentLoadingObserver;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import valnotia.studios.papanam.R;

public final class SelectPinIconsFragment extends FullScreenDialogFragment {

    public RecyclerView selectedPinIconRecycler;
    public PinIconAdapter selectPinIconsRecyclerAdapter;
    public PinIconViewModel viewModel;
    public ImageView pinIconTitleDisplayView;

    public static final int INITIAL_INDEX = 0;

    public SelectPinIconsFragment() {
        super(R.layout.select_pin_icons_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        selectedPinIconRecycler = view.findViewById(R.id.selectedPinIconRecycler);
        View titleView = view.findViewById(R.id.pinIconTitleDisplayView);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.pinIconTitleDisplayView)");
        pinIconTitleDisplayView = (ImageView) titleView;

        // Scoping the view model to the activity rather than this fragment lets the caller observe
        // the same selectedIcon instance.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext(), new ViewModelProvider.NewInstanceFactory()).get(PinIconViewModel.class);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed even
        // if the fragment remains.
        viewModel.selectedIcon.observe(getViewLifecycleOwner(), new FragmentLoadingObserver(this, 2));

        // The argument bundle is required; requireArguments throws if none was set.
        String pinIconKey = requireArguments().getString("extra pin icon key");

        // The key must be present in iconOptions, because the looked-up Integer is unboxed to an
        // int and a null would throw.
        pinIconTitleDisplayView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), PresetOptions.iconOptions.get(pinIconKey)));

        selectPinIconsRecyclerAdapter = new PinIconAdapter(viewModel);

        // the icon keys are numeric strings; the adapter lists them as numbers
        Iterable<String> iconKeys = CollectionsKt.toList(PresetOptions.iconOptions.keySet());
        ArrayList<Integer> iconIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iconKeys, 10));
        for (String iconKey : iconKeys) {
            // parseInt throws NumberFormatException for any key that is not a decimal integer.
            iconIds.add(Integer.parseInt(iconKey));
        }
        selectPinIconsRecyclerAdapter.submitList(iconIds);

        selectedPinIconRecycler.setAdapter(selectPinIconsRecyclerAdapter);

        // Mode 0 puts 40 pixels above each icon and 40 below the last one only.
        selectedPinIconRecycler.addItemDecoration(new SpacingDecoration(0));
    }

}
