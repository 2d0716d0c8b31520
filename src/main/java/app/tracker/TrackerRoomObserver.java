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

    public final int flag;
    public final TrackerActivity activity;
    public final AppComponent component;

    public TrackerRoomObserver(TrackerActivity activity, AppComponent component, int flag) {
        this.flag = flag;
        this.activity = activity;
        this.component = component;
    }

    @Override
    public final void onChanged(Object o) {
        switch (flag) {
            case 0:
                TrackerActivity activity = this.activity;
                AppComponent component = this.component;

                List<MinoDorMarkerModel> premiumMembers = (List) o;
                int flag = TrackerActivity.INITIAL_FLAG;
                // Null marks an already consumed value, written back below after each delivery.
                if (premiumMembers == null) {
                    return;
                }

                activity.viewModel.pendingListLive.setValue(null);

                ((AnalyticsBuilder) component).getMinoDorViewModel().pinModels.postValue(premiumMembers);
                break;
            case 1:
                TrackerActivity activity1 = this.activity;
                AppComponent component1 = this.component;

                Boolean value = (Boolean) o;
                int flag1 = TrackerActivity.INITIAL_FLAG;

                // Unboxing throws on a null value, so this live value must always hold a Boolean.
                if (value) {
                    activity1.viewModel.isAvailableLive.setValue(Boolean.FALSE);
                    if (activity1.viewModel.cachedFlag != null) {
                        // The service is always stopped first, and it is restarted only when the
                        // user is not leaving, so leaving ends it for good.
                        Intent serviceIntent = activity1.createServiceIntent();
                        activity1.stopService(serviceIntent);

                        ///////////////// Kill service and recreate it ///////////////
                        if (!activity1.viewModel.isLeaving) {
                            serviceIntent = activity1.createServiceIntent();
                            activity1.startService(serviceIntent);
                        }
                    }

                    // Show the room key in the navigation header
                    TextView userUserName = activity1.roomMenuNavigationView.getHeaderView(0).findViewById(R.id.userDisplayUserNameView);
                    userUserName.setText(activity1.viewModel.roomKey);

                    // Pass the room key on to the chat
                    ChatViewModel chatViewModel = ((AnalyticsBuilder) component1).getChatViewModel();
                    chatViewModel.roomName = activity1.viewModel.roomKey;
                }

                return;
            case 2:
                TrackerActivity activity3 = this.activity;
                AppComponent component3 = this.component;

                Boolean pendingSync = (Boolean) o;
                int flag3 = TrackerActivity.INITIAL_FLAG;
                if (pendingSync == null) {
                    return;
                }

                // Clearing first makes the premium toast and refresh requests fire once per change
                // rather than on every reobservation.
                activity3.viewModel.dialogLive.setValue(null);

                ChatViewModel chatViewModel = ((AnalyticsBuilder) component3).getChatViewModel();
                chatViewModel.pendingSync = pendingSync;
                ((AnalyticsBuilder) component3).getLocationEventsViewModel().refreshNeeded.postValue(Boolean.TRUE);
                ((AnalyticsBuilder) component3).getLocationHistoryViewModel().refreshNeeded.postValue(Boolean.TRUE);

                // True means upgraded to premium and false means downgraded; the duration 0 is a
                // short toast.
                Toast.makeText(activity3, pendingSync ? "Hooray! Room is now premium" : "Oh no, room has been downgraded", 0).show();
                break;
            case 3:
                TrackerActivity activity4 = this.activity;
                AppComponent component4 = this.component;

                Map extras = (Map)o;
                int flag4 = TrackerActivity.INITIAL_FLAG;

                if (extras == null) {
                    return;
                }

                activity4.viewModel.extrasLive.setValue(null);

                ChatViewModel chatViewModel1 = ((AnalyticsBuilder) component4).getChatViewModel();
                chatViewModel1.extraHeaders = extras;

                // Any failure here, from a missing account, signature or user id to a failed
                // decryption, is swallowed, leaving the chat's key unset and nothing stored.
                try {
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity4);
                    Objects.requireNonNull(account);
                    String signature = account.getId();
                    Objects.requireNonNull(signature);
                    // The key is derived from the signed-in account's signature, so only that same
                    // account can recreate it.
                    SecretKey secretKey = CipherHelper.deriveKey("AES", signature, 16);
                    Object roomPrivateKey = activity4.viewModel.getCurrentUserInfo().getFirst();
                    Objects.requireNonNull(roomPrivateKey);
                    String privateKey = CipherHelper.decryptBase64(secretKey, "AES", (String)roomPrivateKey);

                    // Only set the private key when it is not set yet
                    if (chatViewModel1.privateKey == null) {
                        chatViewModel1.privateKey = privateKey;
                        chatViewModel1.privateKeyReady.postValue(Boolean.TRUE);

                        SharedPreferenceRepo sharedPrefRepo = chatViewModel1.sharedPrefRepo;
                        sharedPrefRepo.editor.putString("current room private key", privateKey);
                        // apply writes the preference asynchronously, so it is not yet persisted
                        // when this method returns.
                        sharedPrefRepo.editor.apply();
                    }

                } catch (Exception e) {}
                break;
            default:
                TrackerActivity activity2 = this.activity;
                AppComponent component2 = this.component;

                Long time = (Long) o;
                int flag2 = TrackerActivity.INITIAL_FLAG;

                if (time == null) {
                    return;
                }

                // Clears the count source so the fragment is replaced once per new time.
                activity2.viewModel.countLive.setValue(null);

                TrackerViewModel trackerViewModel = activity2.viewModel;
                Tracker tracker = trackerViewModel.getCurrentTracker();
                LocationFrequencyViewModel locationFrequencyViewModel1 = ((AnalyticsBuilder) component2).getLocationFrequencyViewModel();
                locationFrequencyViewModel1.setUpdateTime(time);

                FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("tracker id", tracker.id);
                bundle.putLong("tracker update time", time);
                // Replaces whatever is in the frequency container, passing the tracker id and
                // update time as arguments.
                fragmentTransaction.replace(R.id.locationFrequenciesFragmentView,
                        LocationFrequencyFragment.class, bundle, "location frequency fragment");
                fragmentTransaction.commit();
        }
    }
}
