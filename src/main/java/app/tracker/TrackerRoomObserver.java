/*
 * Relays changes from the tracker activity's view model to a service, the chat, other view models
 * and the UI. The flag picks the source: 0 for pin markers, 1 for user-state changes, 2 for
 * premium status, 3 for room public keys, and any other value for an update time. Each non-null
 * value is consumed by resetting its source, so each change is acted on once. The public-key path
 * also recovers this user's room private key: it derives a key from the signed-in Google account
 * id, decrypts the stored copy, and gives it to the chat if the chat has none yet.
 */
package app.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.chat.ChatViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import crypto.CipherHelper;

import ui.tracker.frequency.LocationFrequencyFragment;
import ui.tracker.frequency.LocationFrequencyViewModel;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.AppComponent;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.SecretKey;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

import app.model.Tracker;

import mapmarkers.MinoDorMarkerModel;

import app.datasource.repo.SharedPreferenceRepo;


public final class TrackerRoomObserver implements Observer {

    /**
     * Fixed at construction, it picks which branch of onChanged runs.
     */
    public final int flag;
    public final TrackerActivity activity;
    public final AppComponent component;

    public TrackerRoomObserver(TrackerActivity activity, AppComponent component, int flag) {
        this.flag = flag;
        this.activity = activity;
        this.component = component;
    }

    @Override
    public final void onChanged(Object value) {
        switch (flag) {
            case 0:
                List<MinoDorMarkerModel> pins = (List) value;
                if (pins == null) {
                    return;
                }

                // Clearing the source marks the pins as handled; the null that follows is dropped
                // by the check above.
                activity.viewModel.pinMarkersLive.setValue(null);

                ((AnalyticsBuilder) component).getMinoDorViewModel().pinModels.postValue(pins);
                break;
            case 1:
                Boolean changed = (Boolean) value;

                if (changed) {
                    // Reset to false, which this branch ignores when it is delivered; a null here
                    // would fail the Boolean unboxing in the check.
                    activity.viewModel.userStateChangedLive.setValue(Boolean.FALSE);
                    if (activity.viewModel.sharesLocation != null) {
                        Intent serviceIntent = activity.createServiceIntent();
                        // The service restarts only when sharesLocation is set. It is always
                        // stopped, then started again from a fresh intent unless the user is
                        // leaving.
                        activity.stopService(serviceIntent);

                        ///////////////// Kill service and recreate it ///////////////
                        if (!activity.viewModel.isLeaving) {
                            serviceIntent = activity.createServiceIntent();
                            activity.startService(serviceIntent);
                        }
                    }

                    // Show the user's name in the navigation header
                    TextView userNameView = activity.roomMenuNavigationView.getHeaderView(0).findViewById(R.id.userDisplayUserNameView);
                    userNameView.setText(activity.viewModel.userName);

                    // Pass the user's name on to the chat
                    ChatViewModel chatViewModel = ((AnalyticsBuilder) component).getChatViewModel();
                    chatViewModel.userName = activity.viewModel.userName;
                }

                return;
            case 2:
                Boolean pendingSync = (Boolean) value;
                if (pendingSync == null) {
                    return;
                }

                // Clearing dialogLive marks the premium change as handled; the null that follows
                // returns early above.
                activity.viewModel.dialogLive.setValue(null);

                ChatViewModel chatViewModel = ((AnalyticsBuilder) component).getChatViewModel();
                // The chat receives the raw flag, and both the events and history view models are
                // asked to refresh.
                chatViewModel.pendingSync = pendingSync;
                ((AnalyticsBuilder) component).getLocationEventsViewModel().refreshNeeded.postValue(Boolean.TRUE);
                ((AnalyticsBuilder) component).getLocationHistoryViewModel().refreshNeeded.postValue(Boolean.TRUE);

                // True means upgraded to premium and false means downgraded.
                Toast.makeText(activity, pendingSync ? "Hooray! Room is now premium" : "Oh no, room has been downgraded", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Map publicKeys = (Map)value;

                if (publicKeys == null) {
                    return;
                }

                activity.viewModel.publicKeysLive.setValue(null);

                ChatViewModel chat = ((AnalyticsBuilder) component).getChatViewModel();
                // The headers are set before the key work, so they are updated even if recovering
                // the private key fails.
                chat.extraHeaders = publicKeys;

                try {
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
                    // A missing account or account id throws here. The catch below swallows it,
                    // leaving chat.privateKey as it was.
                    Objects.requireNonNull(account);
                    String signature = account.getId();
                    Objects.requireNonNull(signature);
                    // The key is derived from the account id, so decrypting the stored private key
                    // depends on which account is signed in.
                    SecretKey secretKey = CipherHelper.deriveKey("AES", signature, 16);
                    Object roomPrivateKey = activity.viewModel.getMyKeys().getFirst();
                    Objects.requireNonNull(roomPrivateKey);
                    // getMyKeys() supplies the stored private key as its first element, encrypted
                    // and Base64-encoded.
                    String privateKey = CipherHelper.decryptBase64(secretKey, "AES", (String)roomPrivateKey);

                    // Only set the private key when it is not set yet
                    if (chat.privateKey == null) {
                        chat.privateKey = privateKey;
                        // Signals that the key is ready, then persists it to shared preferences;
                        // apply() writes the change asynchronously.
                        chat.privateKeyReady.postValue(Boolean.TRUE);

                        SharedPreferenceRepo sharedPrefRepo = chat.sharedPrefRepo;
                        sharedPrefRepo.editor.putString("current room private key", privateKey);
                        sharedPrefRepo.editor.apply();
                    }

                } catch (Exception e) {}
                break;
            default:
                Long time = (Long) value;

                if (time == null) {
                    return;
                }

                // Clears the update-time source so the fragment is replaced once per new time.
                activity.viewModel.updateTimeLive.setValue(null);

                TrackerViewModel trackerViewModel = activity.viewModel;
                Tracker tracker = trackerViewModel.getCurrentTracker();
                LocationFrequencyViewModel frequencyViewModel = ((AnalyticsBuilder) component).getLocationFrequencyViewModel();
                // The frequency view model gets the time before the fragment is replaced. The
                // fragment also receives the time, along with the tracker id, in its arguments.
                frequencyViewModel.setUpdateTime(time);

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("tracker id", tracker.id);
                bundle.putLong("tracker update time", time);
                // replace removes the fragments currently in the container before adding this one
                // with its tag.
                fragmentTransaction.replace(R.id.locationFrequenciesFragmentView,
                        LocationFrequencyFragment.class, bundle, "location frequency fragment");
                // commit schedules the transaction rather than running it immediately.
                fragmentTransaction.commit();
        }
    }
}
