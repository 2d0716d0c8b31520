/*
 * Dispatches a click to one of six handlers chosen by the action number fixed at construction, so
 * one listener class serves several list adapters and a photo fragment. Each branch casts target
 * and argument to the types that action expects. It then reads the clicked row's item or the
 * entered text and hands the result to a view model, mostly by posting to a MutableLiveData that
 * observers react to. The photo branch also launches a background coroutine, and the default
 * branch starts an asynchronous billing query for one subscription product.
 */
package app.main;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import app.model.LocationHistoryEntry;
import app.model.Tracker;
import app.model.TrackerItem;
import app.model.UserLocation;

import app.ads.BillingViewModel;
import app.ads.PurchaseResponseHandler;

import app.room.RoomUsersAdapter;
import app.room.RoomViewModel;

import com.android.billingclient.api.SkuDetailsParams;

import changephoto.ChangePhotoFragment;
import changephoto.ChangePhotoViewModel;
import changephoto.SetPhotoCoroutine;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.Pair;

import locationhistory.LocationHistoryRecyclerAdapter;
import locationhistory.LocationHistoryViewModel;

import premium.upgrade.PremiumButtonsAdapter;
import premium.upgrade.PremiumViewModel;

import ui.tracker.frequency.LocationFrequencyAdapter;
import ui.tracker.frequency.LocationFrequencyViewModel;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;

import app.tracker.TrackerViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 is a tracker row, 1 is photo text, 2 is a frequency row, 3
     * is a history row, 4 is a room user row, and any other value is a premium button.
     */
    public final int action;
    /**
     * For every action except 1 this is the adapter and argument is the clicked view holder;
     * action 1 reverses the roles, with the EditText here and the fragment in argument.
     */
    public final Object target;
    public final Object argument;

    /**
     * Arguments come in the order target, argument, action, unlike the field order; a mismatched
     * action and object pair is not checked here and only fails with a ClassCastException on the
     * first click.
     */
    public ClickHandler(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                TrackerRoomAdapter adapter = (TrackerRoomAdapter) target;
                TrackerRoomAdapter.TrackerViewHolder trackerViewHolder = (TrackerRoomAdapter.TrackerViewHolder) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(trackerViewHolder, "this$1");
                MainViewModel mainViewModel = adapter.viewModel;
                // The position is read when the click happens rather than at bind time, so the
                // tracker matches the row's current place in the adapter after inserts or moves.
                Tracker tracker = adapter.peek(trackerViewHolder.getBindingAdapterPosition());
                Intrinsics.checkNotNull(tracker);
                Objects.requireNonNull(mainViewModel);
                MutableLiveData openRoomEvent = mainViewModel.openRoomEvent;
                // postValue delivers the tracker to observers on the main thread later; if several
                // clicks post before delivery, only the last tracker reaches them.
                openRoomEvent.postValue(tracker);
                break;
            }
            case 1: {
                ChangePhotoFragment changePhotoFragment = (ChangePhotoFragment) argument;
                EditText editText = (EditText) target;
                Intrinsics.checkNotNullParameter(changePhotoFragment, "this$0");
                // A null EditText ends the click without touching the view model.
                if (editText == null) {
                    break;
                } else {
                    ChangePhotoViewModel changePhotoViewModel = changePhotoFragment.viewModel;
                    if (changePhotoViewModel != null) {
                        TrackerViewModel trackerActivityViewModel = changePhotoFragment.trackerActivityViewModel;
                        if (trackerActivityViewModel != null) {
                            String trackerId = trackerActivityViewModel.getCurrentTracker().id;
                            String photoText = editText.getText().toString();
                            Intrinsics.checkNotNullParameter(trackerId, "trackerId");
                            Intrinsics.checkNotNullParameter(photoText, "photoString");
                            // Whitespace is trimmed before the length check, so input such as "
                            // " counts as blank and takes the error branch below.
                            int notBlank = StringsKt.trim(photoText).toString().length() > 0 ? 1 : 0;
                            if (notBlank != 0) {
                                // setValue notifies observers at once, which is allowed because
                                // click callbacks run on the main thread; the busy flag is raised
                                // and any earlier error cleared before the background work starts.
                                changePhotoViewModel.settingPhoto.setValue(true);
                                changePhotoViewModel.photoError.setValue(false);
                                // Runs SetPhotoCoroutine on the IO dispatcher in a new scope with
                                // its own job, so the work's lifetime is independent of the
                                // fragment; the coroutine gets the view model, tracker id and
                                // text.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetPhotoCoroutine(changePhotoViewModel, trackerId, photoText));
                                break;
                            } else {
                                changePhotoViewModel.photoError.setValue(true);
                                break;
                            }
                        } else {
                            // Reached when the fragment's late-initialised property was never
                            // assigned; the call throws, so the throw null after it is never
                            // reached.
                            Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            }
            case 2: {
                LocationFrequencyAdapter frequencyAdapter = (LocationFrequencyAdapter) target;
                LocationFrequencyAdapter.FrequencyViewHolder freqViewHolder = (LocationFrequencyAdapter.FrequencyViewHolder) argument;
                Intrinsics.checkNotNullParameter(frequencyAdapter, "this$0");
                Intrinsics.checkNotNullParameter(freqViewHolder, "this$1");
                LocationFrequencyViewModel locationFrequencyViewModel = frequencyAdapter.viewModel;
                int position = freqViewHolder.getBindingAdapterPosition();
                TrackerItem trackerItem = frequencyAdapter.getCurrentList().get(position);
                Intrinsics.checkNotNull(trackerItem);
                long millis = trackerItem.time;
                long time = millis;
                // Premium users may pick any frequency, while others may only pick values of at
                // least 30000. For example, time 15000 on a free account posts true to the upgrade
                // LiveData, while 60000 posts 60000 as the picked frequency.
                if (locationFrequencyViewModel.preferences.isPremium() || time >= 30000L) {
                    MutableLiveData completedLiveData = locationFrequencyViewModel.getPickedFrequencyLiveData();
                    completedLiveData.postValue(time);
                    break;
                } else {
                    MutableLiveData isLoadingLiveData = locationFrequencyViewModel.getUpgradeRequiredLiveData();
                    isLoadingLiveData.postValue(true);
                }
                break;
            }
            case 3: {
                LocationHistoryRecyclerAdapter locationHistoryAdapter = (LocationHistoryRecyclerAdapter) target;
                LocationHistoryRecyclerAdapter.LocationHistoryViewHolder locationViewHolder = (LocationHistoryRecyclerAdapter.LocationHistoryViewHolder) argument;
                Intrinsics.checkNotNullParameter(locationHistoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(locationViewHolder, "this$1");
                // The row's history entry supplies the coordinates that the view model publishes.
                LocationHistoryEntry locationHistoryEntry = (LocationHistoryEntry) locationHistoryAdapter.peek(locationViewHolder.getBindingAdapterPosition());
                Intrinsics.checkNotNull(locationHistoryEntry);
                LocationHistoryViewModel locationHistoryViewModel = locationHistoryAdapter.viewModel;
                double lat = locationHistoryEntry.lat;
                double lng = locationHistoryEntry.lng;
                MutableLiveData coordinates = locationHistoryViewModel.coordinates;
                // Posts latitude first and longitude second, boxed as Doubles.
                coordinates.postValue(new Pair(Double.valueOf(lat), Double.valueOf(lng)));
                break;
            }
            case 4: {
                RoomUsersAdapter roomUsersAdapter = (RoomUsersAdapter) target;
                RoomUsersAdapter.RoomUserViewHolder userViewHolder = (RoomUsersAdapter.RoomUserViewHolder) argument;
                Intrinsics.checkNotNullParameter(roomUsersAdapter, "this$0");
                Intrinsics.checkNotNullParameter(userViewHolder, "this$1");
                int position = userViewHolder.getBindingAdapterPosition();
                UserLocation userLocation = roomUsersAdapter.getCurrentList().get(position);
                RoomViewModel roomViewModel = roomUsersAdapter.viewModel;
                String userId = userLocation.id;
                String userName = userLocation.name;
                Objects.requireNonNull(roomViewModel);
                Intrinsics.checkNotNullParameter(userId, "userId");
                Intrinsics.checkNotNullParameter(userName, "userName");
                // The id and name are posted together, so one observer receives both parts of the
                // transfer request in a single update.
                roomViewModel.transferUserRequest.postValue(new kotlin.Pair(userId, userName));
                break;
            }
            default: {
                // Every action value outside 0 to 4 lands here and is handled as a premium button
                // click.
                PremiumButtonsAdapter premiumButtonsAdapter = (PremiumButtonsAdapter) target;
                PremiumButtonsAdapter.PremiumButtonViewHolder premiumButtonViewHolder = (PremiumButtonsAdapter.PremiumButtonViewHolder) argument;
                Intrinsics.checkNotNullParameter(premiumButtonsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(premiumButtonViewHolder, "this$1");
                PremiumViewModel premiumViewModel = premiumButtonsAdapter.viewModel;
                int position = premiumButtonViewHolder.getBindingAdapterPosition();
                // The clicked row's tag selects the subscription product below.
                String tagName = premiumButtonsAdapter.getCurrentList().get(position).tag;
                Objects.requireNonNull(premiumViewModel);
                Intrinsics.checkNotNullParameter(tagName, "tagName");
                String productId = null;
                // Only these four tags map to a product id; any other tag leaves productId null and the
                // click does nothing.
                switch (tagName) {
                    case "bronze": {
                        productId = "p_bronze";
                        break;
                    }
                    case "silver": {
                        productId = "p_silver";
                        break;
                    }
                    case "gold": {
                        productId = "p_gold";
                        break;
                    }
                    case "diamond": {
                        productId = "p_diamond";
                        break;
                    }
                }

                if (productId != null) {
                    BillingViewModel billingViewModel = premiumViewModel.getPBilling();
                    List skus = CollectionsKt.listOf(productId);
                    ArrayList skuList = new ArrayList<>(skus);
                    // Requests details for just this one product as a "subs" type; the reply
                    // arrives asynchronously in a PurchaseResponseHandler built with the billing
                    // view model.
                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("subs").setSkusList(skuList).build();
                    billingViewModel.getBillingClient().querySkuDetailsAsync(params, new PurchaseResponseHandler(billingViewModel));
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
