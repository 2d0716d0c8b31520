/*
 * Routes clicks from several list rows and one photo screen through a single listener; kind picks
 * the branch, and target and source are cast to the types that branch expects. Most branches read
 * the clicked row's position from its view holder, fetch that item from the adapter, and post a
 * value to a LiveData on the adapter's view model, so observers elsewhere react on the main
 * thread. The pin and saved-place branches also log an analytics event before posting coordinates.
 * The photo branch generates a random string, shows it in an optional text field and passes it to
 * the fragment.
 */
package pinicon;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.model.LocationEvent;
import app.model.NotificationEvent;
import app.model.SavedPlace;
import app.model.UserLocation;

import app.places.PlacesViewModel;
import app.places.PlaceAdapter;

import app.locationevents.LocationEventNotificationAdapter;

import kotlin.Pair;

import changephoto.ChangePhotoFragment;

import app.util2.LocationUtils;

import telnozo.LocationEventAdapter;
import telnozo.LocationEventViewModel;

import savedplaces.SavedPlacesAdapter;
import savedplaces.SavedPlacesViewModel;

public final class ClickHandler implements View.OnClickListener {
    
    /**
     * Selects the branch in onClick: 0 pin icon, 1 photo, 2 location event, 3 notification, 4
     * place, and anything else the saved place branch.
     */
    public final int kind;
    /**
     * Usually the adapter that owns the clicked row; for kind 1 it is the text field that shows
     * the generated string, and it may be null.
     */
    public final Object target;
    /**
     * Usually the view holder of the clicked row; for kind 1 it is the photo fragment.
     */
    public final Object source;
    
    /**
     * Arguments come target first, then source, then kind; PinIconViewHolder, for example, passes
     * its adapter, itself and 0. Kind must match the real types, or the casts in onClick throw
     * ClassCastException.
     */
    public ClickHandler(Object target, Object source, int kind) {
        
        this.kind = kind;
        this.target = target;
        this.source = source;
        
    }
    @Override
    public final void onClick(View view) {
        
        switch(kind) {
            
            case 0:
                PinIconAdapter.PinIconViewHolder pinIconHolder = (PinIconAdapter.PinIconViewHolder) source;
                PinIconAdapter pinIconAdapter = (PinIconAdapter) target;
                Intrinsics.checkNotNullParameter(pinIconAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pinIconHolder, "this$1");
                PinIconViewModel pinIconViewModel = pinIconAdapter.viewModel;
                // The position is read when the click happens, not when the row was bound, so it
                // reflects the row's current place after list changes.
                int iconPosition = pinIconHolder.getBindingAdapterPosition();
                Integer icon = ((Integer) pinIconAdapter.getCurrentList().get(iconPosition));
                Intrinsics.checkNotNullExpressionValue(icon, "getItem(bindingAdapterPosition)");
                // postValue delivers the icon to selectedIcon's observers on the main thread; if
                // several posts land before dispatch, only the last is delivered.
                pinIconViewModel.selectedIcon.postValue(Integer.valueOf(icon.intValue()));
            return;
            
            case 1:
                ChangePhotoFragment photoFragment = (ChangePhotoFragment) source;
                EditText photoStringView = (EditText) target;
                Intrinsics.checkNotNullParameter(photoFragment, "this$0");
                String photoString = LocationUtils.generateRandomUsername();
                // The seed field may be null; the seed is still passed to showPhoto.
                if (photoStringView != null) {
                    photoStringView.setText(photoString);
                }
                photoFragment.showPhoto(photoString);
            return;
            
            case 2:
                LocationEventAdapter.EventViewHolder eventHolder = (LocationEventAdapter.EventViewHolder) source;
                LocationEventAdapter eventAdapter = (LocationEventAdapter) target;
                Intrinsics.checkNotNullParameter(eventAdapter, "this$0");
                Intrinsics.checkNotNullParameter(eventHolder, "this$1");
                // Reading the item and updating its state both sit inside the try, so any
                // exception from them, including a null item failing checkNotNull, ends the click
                // with no effect.
                try {
                    LocationEventViewModel eventViewModel = eventAdapter.viewModel;
                    int eventPosition = eventHolder.getBindingAdapterPosition();
                    LocationEvent event = (LocationEvent) eventAdapter.peek(eventPosition);
                    Intrinsics.checkNotNull(event);
                    eventViewModel.updateEventState(event);
                } catch (Exception e) {
                // do nothing
                }
            return;
            
            case 3:
                LocationEventNotificationAdapter.EventViewHolder notificationHolder = (LocationEventNotificationAdapter.EventViewHolder) source;
                LocationEventNotificationAdapter notificationAdapter = (LocationEventNotificationAdapter) target;
                Intrinsics.checkNotNullParameter(notificationAdapter, "this$0");
                Intrinsics.checkNotNullParameter(notificationHolder, "this$1");
                int notificationPosition = notificationHolder.getBindingAdapterPosition();
                NotificationEvent notification = (NotificationEvent) notificationAdapter.peek(notificationPosition);
                // Unlike kind 2 there is no catch here, so a null item throws out of onClick.
                Intrinsics.checkNotNull(notification);
                // Fully qualified because the imported LocationEventViewModel is the telnozo class
                // used by kind 2; this one belongs to the notification adapter.
                app.locationevents.LocationEventViewModel notificationViewModel = notificationAdapter.viewModel;
                double notificationLatitude = notification.latitude;
                double notificationLongitude = notification.longitude;

                Pair<Double, Double> notificationPoint = new Pair<>(notificationLatitude, notificationLongitude);
                // Sends the notification event's point as a (latitude, longitude) pair to the
                // observers of pointToLocate.
                notificationViewModel.pointToLocate.postValue(notificationPoint);
                
            return;
            
            case 4:
                PlaceAdapter.PlaceViewHolder pinHolder = (PlaceAdapter.PlaceViewHolder) source;
                PlaceAdapter pinAdapter = (PlaceAdapter) target;
                Intrinsics.checkNotNullParameter(pinAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pinHolder, "this$1");
                int pinPosition = pinHolder.getBindingAdapterPosition();
                
                // Places are read from the adapter's current list rather than peeked, the same way
                // kind 0 reads icons.
                UserLocation.Place pin = (UserLocation.Place)pinAdapter.getCurrentList().get(pinPosition);
                Intrinsics.checkNotNull(pin);
                PlacesViewModel pinsViewModel = pinAdapter.viewModel;
                double pinLatitude = pin.latitude;
                double pinLongitude = pin.longitude;

                FirebaseAnalytics pinAnalytics = pinsViewModel.analytics;
                // The value parameter is the string "1" on every click.
                String pinValue = String.valueOf(1);
                Bundle pinBundle = new Bundle();
                pinBundle.putString("value", pinValue);
                // The event is logged before the coordinates are posted, so it is recorded whether
                // or not anything observes coordinates.
                pinAnalytics.logEvent("execute_locate_pin", pinBundle);
             
                Pair<Double, Double> pinCoordinates = new Pair<>(pinLatitude, pinLongitude);
                pinsViewModel.coordinates.postValue(pinCoordinates);
                
            return;
            
            // Reached for every kind outside 0 to 4; it mirrors kind 4 but peeks the saved place,
            // which must be non-null, and posts to locateRequest.
            default:
                SavedPlacesAdapter.PlaceViewHolder savedPlaceHolder = (SavedPlacesAdapter.PlaceViewHolder) source;
                SavedPlacesAdapter savedPlacesAdapter = (SavedPlacesAdapter) target;
                Intrinsics.checkNotNullParameter(savedPlacesAdapter, "this$0");
                Intrinsics.checkNotNullParameter(savedPlaceHolder, "this$1");
                int savedPlacePosition = savedPlaceHolder.getBindingAdapterPosition();
                SavedPlace savedPlace = (SavedPlace)savedPlacesAdapter.peek(savedPlacePosition);
                Intrinsics.checkNotNull(savedPlace);
                SavedPlacesViewModel savedPlacesViewModel = savedPlacesAdapter.viewModel;
                double savedLatitude = savedPlace.latitude;
                double savedLongitude = savedPlace.longitude;
                
                // send save coord place pin analytics event
                
                FirebaseAnalytics savedPlacesAnalytics = savedPlacesViewModel.firebaseAnalytics;
                String savedPlaceValue = String.valueOf(1);
                Bundle savedPlaceBundle = new Bundle();
                savedPlaceBundle.putString("value", savedPlaceValue);
                savedPlacesAnalytics.logEvent("execute_locate_saved_coordinates", savedPlaceBundle);
                

                Pair<Double, Double> savedCoordinates = new Pair<>(savedLatitude, savedLongitude);
                // Coordinates go out as a (latitude, longitude) pair after the event has been
                // logged.
                savedPlacesViewModel.locateRequest.postValue(savedCoordinates);
                
            return;
            
        }
        
    }

}
