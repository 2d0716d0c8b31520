/*
 * Holds the state the edit-room dialog observes: the two repositories passed in by its factory and
 * seven Boolean LiveData streams. Six of the flags start as FALSE, so an observer receives a
 * definite value as soon as it is registered. The observers set showWaitingDialog and
 * capacityOverFreeLimit back to FALSE after acting on true.
 */
package app.room.edit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;

public final class EditRoomViewModel extends ViewModel {
  public final FirestoreRepo firestoreRepo;
  public final SharedPreferenceRepo preferences;
  public final MutableLiveData<Boolean> updateRoomEvent;
  public final MutableLiveData<Boolean> nameInputError;
  public final MutableLiveData<Boolean> capacityInputError;
  public final MutableLiveData<Boolean> capacityBelowMinimum;
  public final MutableLiveData<Boolean> capacityOverFreeLimit;
  public final MutableLiveData<Boolean> capacityOverPremiumLimit;
  public final MutableLiveData<Boolean> showWaitingDialog;

  public EditRoomViewModel(FirestoreRepo firestoreRepo, SharedPreferenceRepo sharedPreferenceRepo) {
    // A null argument throws a NullPointerException that names the parameter.
    Intrinsics.checkNotNullParameter(firestoreRepo, "firestoreRepo");
    Intrinsics.checkNotNullParameter(sharedPreferenceRepo, "sharedPreferenceRepo");
    this.firestoreRepo = firestoreRepo;
    this.preferences = sharedPreferenceRepo;
    // This stream starts with no value, so its observer is not called at registration. It runs
    // only after something sets the value.
    this.updateRoomEvent = new MutableLiveData<>();
    Boolean initialValue = Boolean.FALSE;
    this.nameInputError = new MutableLiveData<>(initialValue);
    this.capacityInputError = new MutableLiveData<>(initialValue);
    this.capacityBelowMinimum = new MutableLiveData<>(initialValue);
    this.capacityOverFreeLimit = new MutableLiveData<>(initialValue);
    this.capacityOverPremiumLimit = new MutableLiveData<>(initialValue);
    this.showWaitingDialog = new MutableLiveData<>(initialValue);
  }
}
