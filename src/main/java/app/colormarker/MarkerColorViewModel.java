/*
 * Keeps marker colour state that outlives each MarkerColorFragment view, together with the
 * analytics and repo objects its factory supplies.
 */
package app.colormarker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import random.RandomSource;

import app.datasource.repo.FirebaseDatabaseRepo;

/**
 * Holds the hue chosen for a marker and the changed and failed flags that the fragment observes.
 */
public final class MarkerColorViewModel extends ViewModel {
   public final FirebaseAnalytics analytics;
   public final FirebaseDatabaseRepo databaseRepo;
   public final MutableLiveData<Boolean> colorChanged;
   public final MutableLiveData<Boolean> changeFailed;
   public int hue;


   public MarkerColorViewModel(FirebaseAnalytics firebaseAnalytics, FirebaseDatabaseRepo firebaseDatabaseRepo) {
      super();
      // Null arguments throw here, before any field is set.
      Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
      Intrinsics.checkNotNullParameter(firebaseDatabaseRepo, "firebaseDatabaseRepo");
      this.analytics = firebaseAnalytics;
      this.databaseRepo = firebaseDatabaseRepo;
      // Each new model starts from a random hue drawn with bounds 0 and 360 rather than a fixed
      // default; the fragment copies it into the seek bar.
      this.hue = RandomSource.Default.nextInt(0, 360);
      // Both flags start false, so an observer that attaches first sees an unchanged, not-failed
      // state.
      Boolean initialChanged = false;
      this.colorChanged = new MutableLiveData<Boolean>(initialChanged);
      Boolean initialFailed = false;
      this.changeFailed = new MutableLiveData<Boolean>(initialFailed);
   }
}
