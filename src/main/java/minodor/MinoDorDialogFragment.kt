/*
 * A full-screen dialog for adding or editing a location trigger: a name, a draggable pin on a
 * Google map with a radius circle around it, and an enabled switch. onViewCreated binds the views,
 * reads an optional existing event from the arguments, gets the view models, subscribes the
 * observers, fills the form and then requests the map. onMapReady runs afterwards and relies on
 * that setup: it seeds the pin from the edited event or from the last known location, draws the
 * circle and marker, and registers this class for the map callbacks. The view model holds the
 * shared state (pin, camera, radius, enabled flag, startAfresh) that the listeners and observers
 * read and write.
 */
package minodor

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textfield.TextInputLayout
import app.ads.FullScreenDialogFragment
import kotlinx.coroutines.launch
import app.util2.LocationUtils
import app.model.LocationEvent
import app.policy.ActionObserver
import app.tracker.TrackerViewModel
import app.viewmodel.AnalyticsBuilder
import app.viewmodel.ContextHolder
import valnotia.studios.papanam.R

/**
 * The class implements the map callback interfaces itself, so this one object receives map
 * readiness, camera idle, marker clicks and drags, and info-window long clicks once onMapReady
 * registers it.
 */
class MinoDorDialogFragment :
	FullScreenDialogFragment(R.layout.add_location_event_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
	OnMapReadyCallback,
	GoogleMap.OnCameraIdleListener,
	GoogleMap.OnMarkerDragListener,
	GoogleMap.OnMarkerClickListener,
	GoogleMap.OnInfoWindowLongClickListener
{
	lateinit var viewModel: LocationEventViewModel
	lateinit var trackerViewModel: TrackerViewModel
	
	// This stays null until onMapReady runs, which is why onCameraIdle only acts inside let.
	@JvmField var googleMap: GoogleMap? = null
	// This is null until onMapReady adds the circle, so updateZoneCircleCenter does nothing before
	// that point.
	var zoneCircle: Circle? = null
	
	private lateinit var switchMapButton: View
	private lateinit var locatePinButton: View
	private lateinit var setZoneRadiusButton: View
	private lateinit var addEventButton: Button
	lateinit var eventNameInput: TextInputLayout
	lateinit var zoneRadiusSeekBar: SeekBar
	private lateinit var locationEventEnabledSwitchContainer: View
	lateinit var locationEventEnabledSwitch: SwitchCompat
	private lateinit var minoDorTitle: TextView
	private lateinit var deleteLocationEventButton: View
	
	// A non-null value puts the dialog in edit mode, which sets the title and button text, shows
	// the delete button and seeds the map from the saved event.
	@JvmField var existingLocationEvent: LocationEvent? = null
	
	// updateMarkers calls remove on each marker in this list before it queues the new ones.
	val memberMarkers: MutableList<Marker> = mutableListOf()
	val pinMarkers: MutableList<Marker> = mutableListOf()
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// bind views
		switchMapButton = view.findViewById(R.id.switchMapButton)
		locatePinButton = view.findViewById(R.id.locatePinButton)
		zoneRadiusSeekBar = view.findViewById(R.id.zoneRadiusSeekBar)
		setZoneRadiusButton = view.findViewById(R.id.setZonRadiusButton)
		eventNameInput = view.findViewById(R.id.eventNameInput)
		addEventButton = view.findViewById(R.id.addEventButton)
		locationEventEnabledSwitch = view.findViewById(R.id.locationEventEnabledSwitch)
		locationEventEnabledSwitchContainer = view.findViewById(R.id.locationEventEnabledSwitchContainer)
		minoDorTitle = view.findViewById(R.id.minoDorTitle)
		deleteLocationEventButton = view.findViewById(R.id.deleteLocationEventButton)
		
		// extract bundle
		try {
			// If there are no arguments or the read throws, the exception is swallowed and the
			// field stays null, so the dialog opens in add mode.
			existingLocationEvent = requireArguments().getParcelable<LocationEvent>(
				"extra existing location event")
		}
		catch (ignore: Exception) {
		}
		
		val contextHolder = ContextHolder(requireContext())
		val builder = AnalyticsBuilder(contextHolder, null)
		viewModel = builder.getMinoDorViewModel()
		trackerViewModel = builder.getTrackerViewModel()
		// This third view model is only handed to the delete-result observer below.
		val locationEventViewModel = builder.getTelnoZoViewModel()
		
		// observe data streams
		viewModel.textCopiedLive.observe(viewLifecycleOwner, LocationEventResultObserver(this, 0))
		// Each emission launches the marker update in lifecycleScope, and a null list leaves the
		// current markers in place.
		viewModel.memberModels.observe(viewLifecycleOwner) { lifecycleScope.launch { updateMarkers(it) } }
		viewModel.pinModels.observe(viewLifecycleOwner) { lifecycleScope.launch { showMarkers(it) } }
		viewModel.deleteResult.observe(viewLifecycleOwner,
			ActionObserver(this, locationEventViewModel, 3))
		viewModel.saveResultLive.observe(viewLifecycleOwner, LocationEventResultObserver(this, 3))
		// onMapReady sets moveCameraLive to true when it finishes, which fires this observer once
		// the map exists.
		viewModel.moveCameraLive.observe(viewLifecycleOwner, LocationEventObserver(this, 1))
		viewModel.radiusLive.observe(viewLifecycleOwner, LocationEventResultObserver(this, 2))
		
		// view model data
		val locationEvent = existingLocationEvent
		// Copying the current tracker's id ties whatever this dialog saves or deletes to that
		// tracker.
		viewModel.trackerId = trackerViewModel.currentTracker.id
		// The `!!` requires the layout to place an EditText inside the TextInputLayout, otherwise
		// it throws.
		eventNameInput.editText!!.setText(locationEvent?.name)
		minoDorTitle.text = locationEvent?.name ?: "Add Trigger"
		addEventButton.text = if (locationEvent != null) "Update Trigger" else "Add Trigger"
		addEventButton.background = AppCompatResources.getDrawable(requireContext(), if (locationEvent == null) R.drawable.positive_button_drawable else R.drawable.neutral_button_drawable)
		deleteLocationEventButton.visibility = if (locationEvent == null) View.GONE else View.VISIBLE
		// The zones list sets startAfresh before each opening: the dialog then starts from the zone it
		// edits, or from an enabled zone of the default radius.
		if (viewModel.startAfresh) {
			viewModel.zoneRadius = locationEvent?.radius ?: 30
			viewModel.eventEnabled = locationEvent?.enabled ?: true
		}
		
		// listeners
		addEventButton.setOnClickListener(LocationEventFormListener(this, 0))
		switchMapButton.setOnClickListener(LocationEventActionsListener(this, 0))
		locatePinButton.setOnClickListener(LocationEventFormListener(this, 1))
		setZoneRadiusButton.setOnClickListener(LocationEventActionsListener(this, 1))
		locationEventEnabledSwitchContainer.setOnClickListener { locationEventEnabledSwitch.toggle() }
		deleteLocationEventButton.setOnClickListener(LocationEventActionsListener(this, 2))
		
		// SeekBar.setMin exists only from API 26, so older devices allow 0 while newer ones allow
		// 3 to 5000. setProgress clamps out-of-range values, so a radius of 6000 shows as 5000.
		zoneRadiusSeekBar.max = 5000
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			zoneRadiusSeekBar.min = 3
		}
		zoneRadiusSeekBar.progress = viewModel.zoneRadius
		// Setting the progress before attaching the listener keeps the initial value from reaching
		// it.
		zoneRadiusSeekBar.setOnSeekBarChangeListener(ZoneRadiusChangeListener(this))
		
		val eventEnabled = viewModel.eventEnabled
		// The switch is set before its listener is attached at the next step, so only user toggles
		// update eventEnabled through the listener.
		locationEventEnabledSwitch.isChecked = eventEnabled
		viewModel.eventEnabled = eventEnabled
		locationEventEnabledSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.eventEnabled = isChecked }
		
		// The cast fails unless the layout hosts a SupportMapFragment under this id. getMapAsync
		// later calls onMapReady.
		val mapFragment =
			childFragmentManager.findFragmentById(R.id.locationFilterMapView) as SupportMapFragment
		mapFragment.getMapAsync(this)
	}
	
	// The circle follows the pin during the drag so the drawn zone stays centred under it.
	override fun onMarkerDragStart(marker: Marker) {
		updateZoneCircleCenter(marker)
	}
	
	override fun onMarkerDrag(marker: Marker) {
		updateZoneCircleCenter(marker)
	}
	
	// Only the end of a drag commits the coordinates to the view model. String.format uses the
	// default locale, so a latitude of 51.50734 gives "51.507" or "51,507" depending on the
	// locale.
	override fun onMarkerDragEnd(marker: Marker) {
		val position = marker.position;
		val snippet = String.format(
			"(%.3f, %.3f)",
			position.latitude,
			position.longitude
		)
		marker.snippet = snippet;
		viewModel.latitude = position.latitude
		viewModel.longitude = position.longitude
		
		// Re-showing an open info window refreshes it so it displays the new snippet.
		if (marker.isInfoWindowShown) {
			marker.showInfoWindow();
		}
		
		updateZoneCircleCenter(marker)
	}
	
	private fun updateZoneCircleCenter(marker: Marker) {
		val position = marker.position;
		zoneCircle?.center = LatLng(position.latitude, position.longitude)
	}
	
	// Returning true consumes the click, so the map's default handling does not run and only the
	// info window is shown.
	override fun onMarkerClick(marker: Marker): Boolean {
		marker.showInfoWindow();
		return true;
	}
	
	// The copied text keeps full precision through %s, for example "(51.50734, -0.12765)", unlike
	// the three-decimal title and snippet.
	override fun onInfoWindowLongClick(marker: Marker) {
		val position = marker.position
		val context = requireContext()
		val data =
			"(%s, %s)".format(position.latitude, position.longitude)
		val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		val clip = ClipData.newPlainText("data", data)
		clipboard.setPrimaryClip(ClipData(clip))
		
		// Setting textCopiedLive triggers the observer that reports the copy to the user.
		viewModel.textCopiedLive.value = true
	}
	
	// This needs onViewCreated to have run first, because it reads viewModel and sets
	// zoneRadiusSeekBar.
	override fun onMapReady(map: GoogleMap) {
		googleMap = map
		map.mapType = viewModel.mapType
		
		// check for location permissions
		if (ContextCompat.checkSelfPermission(
				requireContext(),
				Manifest.permission.ACCESS_FINE_LOCATION
			) == PackageManager.PERMISSION_GRANTED
			|| ContextCompat.checkSelfPermission(
				requireContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION
			) == PackageManager.PERMISSION_GRANTED)
		{
			// enable my location provider on the map
			map.isMyLocationEnabled = true
		}
		
		// In edit mode the pin, camera and seek bar come from the saved event at zoom 18,
		// regardless of startAfresh.
		if (existingLocationEvent != null) {
			viewModel.latitude = existingLocationEvent!!.latitude
			viewModel.longitude = existingLocationEvent!!.longitude
			viewModel.cameraLatitude = existingLocationEvent!!.latitude
			viewModel.cameraLongitude = existingLocationEvent!!.longitude
			zoneRadiusSeekBar.progress = existingLocationEvent!!.radius
			viewModel.cameraZoom = 18F
		}
		else if (viewModel.startAfresh) {
			// move to the current location
			val lastKnownLocation = LocationUtils.getBestLastLocation(requireContext())
			// With no last fix, the pin keeps whatever position the view model already held. With
			// one, it is shifted by 0.0001 degrees on each axis, so a latitude of 10.0 becomes
			// 10.0001.
			if (lastKnownLocation != null) {
				viewModel.latitude = lastKnownLocation.latitude + 0.0001
				viewModel.longitude = lastKnownLocation.longitude + 0.0001
				viewModel.cameraLatitude = lastKnownLocation.latitude + 0.0001
				viewModel.cameraLongitude = lastKnownLocation.longitude + 0.0001
				viewModel.cameraZoom = 18F
				zoneRadiusSeekBar.progress = 30
			}
		}
		
		// After clearing, a later onMapReady no longer reseeds from the last fix but reuses the
		// view model's pin.
		viewModel.startAfresh = false
		
		// The title is fixed at creation; drags change only the snippet.
		val location = LatLng(viewModel.latitude, viewModel.longitude)
		val markerOptions = MarkerOptions()
		markerOptions.position(location)
		markerOptions.draggable(true)
		markerOptions.title(
			String.format(
				"(%.3f, %.3f)",
				location.latitude,
				location.longitude
			)
		)
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
		
		val circleOptions = CircleOptions()
		circleOptions.center(location)
		// Maps circles take their radius in metres, read here from viewModel.zoneRadius.
		circleOptions.radius(viewModel.zoneRadius.toDouble())
		
		// Both colours come from theme attributes, with references resolved, rather than fixed
		// values.
		val backgroundTypedValue = TypedValue()
		requireContext().theme.resolveAttribute(
			R.attr.transparent_primary_color,
			backgroundTypedValue,
			true
		)
		circleOptions.fillColor(backgroundTypedValue.data)
		
		val typedValue = TypedValue()
		requireContext().theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
		circleOptions.strokeColor(typedValue.data)
		circleOptions.strokeWidth(5F)
		
		// The circle is kept so the drag callbacks can move its centre.
		zoneCircle = map.addCircle(circleOptions)
		
		// The marker is not stored; it is reached again only through the listener callbacks.
		map.addMarker(markerOptions)
		map.setOnMarkerClickListener(this)
		map.setOnMarkerDragListener(this)
		map.setOnInfoWindowLongClickListener(this)
		map.setOnCameraIdleListener(this)
		
		// set initial camera position
		viewModel.cameraLatitude = viewModel.latitude
		viewModel.cameraLongitude = viewModel.longitude
		
		viewModel.moveCameraLive.value = true
		// Reassigning the current values re-dispatches them, so lists that arrived before the map
		// existed are drawn now.
		viewModel.memberModels.value = viewModel.memberModels.value
		viewModel.pinModels.value = viewModel.pinModels.value
	}

	// Storing the target and zoom on each idle lets the view model hold the last camera view.
	override fun onCameraIdle() {
		googleMap?.let {
			val cameraPosition = it.cameraPosition
			viewModel.cameraLatitude = cameraPosition.target.latitude
			viewModel.cameraLongitude = cameraPosition.target.longitude
			viewModel.cameraZoom = cameraPosition.zoom
		}
	}

	companion object {
		@JvmField
		val DEFAULT_CODE = 0
	}
}
