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

import app.places.AnalyticsViewModel;
import app.places.PlaceAdapter;

import app.locationevents.LocationEventNotificationAdapter;

import kotlin.Pair;

import changephoto.ChangePhotoFragment;

import app.util2.LocationUtils;

import telnozo.LocationEventAdapter;
import telnozo.LocationEventViewModel;

import savedplaces.SavedPlacesAdapter;
import savedplaces.SavedPlacesViewModel;

/**
 * One listener type shared by several lists; kind picks the branch, and target and source must be
 * the types that branch casts them to, or onClick throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    public final Object source;
    
    public ClickHandler(Object target, Object source, int kind) {
        
        this.kind = kind;
        this.target = target;
        this.source = source;
        
    }
    @Override
    public final void onClick(View view) {
        
        switch(kind) {
            
            case 0:
                PinIconAdapter.PinIconViewHolder vh5 = (PinIconAdapter.PinIconViewHolder) source;
                PinIconAdapter adapter5 = (PinIconAdapter) target;
                Intrinsics.checkNotNullParameter(adapter5, "this$0");
                Intrinsics.checkNotNullParameter(vh5, "this$1");
                PinIconViewModel viewModel5 = adapter5.viewModel;
                // The position is read at click time, not at bind time, so a row that moved since
                // binding still reports its current item.
                int pos5 = vh5.getBindingAdapterPosition();
                Integer icon5 = ((Integer) adapter5.getCurrentList().get(pos5));
                Intrinsics.checkNotNullExpressionValue(icon5, "getItem(bindingAdapterPosition)");
                Integer index5 = icon5;
                // Publishes the tapped icon number rather than its list index.
                viewModel5.selectedIcon.postValue(Integer.valueOf(index5.intValue()));
            return;
            
            case 1:
                ChangePhotoFragment this5 = (ChangePhotoFragment) source;
                EditText addressView5 = (EditText) target;
                int DEFAULT_INDEX5 = ChangePhotoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this5, "this$0");
                String address5 = LocationUtils.generateRandomUsername();
                // The address field may be null; the address is still passed to updateAddress.
                if (addressView5 != null) {
                    addressView5.setText((CharSequence) address5);
                }
                this5.updateAddress(address5);
            return;
            
            case 2:
                LocationEventAdapter.EventViewHolder viewHolder4 = (LocationEventAdapter.EventViewHolder) source;
                LocationEventAdapter adapter4 = (LocationEventAdapter) target;
                int DEFAULT_INDEX4 = LocationEventAdapter.EventViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(adapter4, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder4, "this$1");
                // Any failure while reading or updating the tapped event, including a stale
                // position, is swallowed so the tap has no effect.
                try {
                    LocationEventViewModel viewModel4 = adapter4.viewModel;
                    int pos4 = viewHolder4.getBindingAdapterPosition();
                    LocationEvent event4 = (LocationEvent) adapter4.peek(pos4);
                    Intrinsics.checkNotNull(event4);
                    viewModel4.updateEventState(event4);
                } catch (Exception e) {
                // do nothing
                }
            return;
            
            case 3:
                LocationEventNotificationAdapter.EventViewHolder vh3 = (LocationEventNotificationAdapter.EventViewHolder) source;
                LocationEventNotificationAdapter adapter3 = (LocationEventNotificationAdapter) target;
                int ZERO3 = LocationEventNotificationAdapter.EventViewHolder.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(adapter3, "this$0");
                Intrinsics.checkNotNullParameter(vh3, "this$1");
                int pos3 = vh3.getBindingAdapterPosition();
                NotificationEvent event3 = (NotificationEvent) adapter3.peek(pos3);
                Intrinsics.checkNotNull(event3);
                app.locationevents.LocationEventViewModel viewModel3 = adapter3.viewModel;
                double lat3 = event3.latitude;
                double lon3 = event3.longitude;

                Pair<Double, Double> location3 = new Pair<>(lat3, lon3);
                // Sends the notification event's point as a (latitude, longitude) pair to the
                // observers of locationBounds.
                viewModel3.locationBounds.postValue(location3);
                
            return;
            
            case 4:
                PlaceAdapter.PlaceViewHolder vh2 = (PlaceAdapter.PlaceViewHolder) source;
                PlaceAdapter adapter2 = (PlaceAdapter) target;
                int VIEW_TYPE2 = PlaceAdapter.PlaceViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(vh2, "this$1");
                int pos2 = vh2.getBindingAdapterPosition();
                
                UserLocation.Place place2 = (UserLocation.Place)adapter2.getCurrentList().get(pos2);
                Intrinsics.checkNotNull(place2);
                AnalyticsViewModel viewModel2 = adapter2.analyticsViewModel;
                double lat2 = place2.latitude;
                double lon2 = place2.longitude;

                FirebaseAnalytics analytics2 = viewModel2.analytics;
                String value2 = String.valueOf(1);
                Bundle bundle2 = new Bundle();
                bundle2.putString("value", value2);
                // Logs a "execute_locate_pin" event with value "1" before the map is asked to
                // move.
                analytics2.logEvent("execute_locate_pin", bundle2);
             
                Pair<Double, Double> coord2 = new Pair<>(lat2, lon2);
                // The coordinates are posted only after the analytics call returns.
                viewModel2.coordinates.postValue(coord2);
                
            return;
            
            // Every kind other than 0 to 4 is treated as a saved-place row, so a wrong kind ends
            // in a cast failure here.
            default:
                SavedPlacesAdapter.PlaceViewHolder vh1 = (SavedPlacesAdapter.PlaceViewHolder) source;
                SavedPlacesAdapter adapter1 = (SavedPlacesAdapter) target;
                int DEFAULT_VALUE1 = SavedPlacesAdapter.PlaceViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(adapter1, "this$0");
                Intrinsics.checkNotNullParameter(vh1, "this$1");
                int pos1 = vh1.getBindingAdapterPosition();
                SavedPlace place1 = (SavedPlace)adapter1.peek(pos1);
                Intrinsics.checkNotNull(place1);
                SavedPlacesViewModel viewModel1 = adapter1.viewModel;
                double lat1 = place1.latitude;
                double lon1 = place1.longitude;
                
                // send save coord place pin analytics event
                
                FirebaseAnalytics analytics1 = viewModel1.firebaseAnalytics;
                String value1 = String.valueOf(1);
                Bundle bundle1 = new Bundle();
                bundle1.putString("value", value1);
                analytics1.logEvent("execute_locate_saved_coordinates", bundle1);
                

                Pair<Double, Double> coord1 = new Pair<>(lat1, lon1);
                viewModel1.locateRequest.postValue(coord1);
                
            return;
            
        }
        
    }

}
