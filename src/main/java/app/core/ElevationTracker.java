/*
 * Keeps an elevation estimate in public fields. The constructor seeds it from a stored preference
 * and then replaces it with the last known GPS altitude. Where allowed, it also registers an NMEA
 * listener. It builds a location listener but does not register it. startUpdates registers that
 * listener for GPS fixes and turns NMEA on, and stopUpdates removes both. Each qualifying fix adds
 * a sample, and the rolling average becomes elevation. GGA sentences feed geoidHeight separately.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garteno.thermometerplus.R;

import java.util.ArrayList;

public class ElevationTracker {
   public boolean accuracyFilter;
   public Context context = null;
   /**
    * Replaced in turn by the preference value, the last known altitude and each rolling average;
    * without GPS it keeps the preference value.
    */
   public float elevation;
   /**
    * Holds the tenth comma-separated field of the latest GGA sentence, or 0 when that field is
    * empty or not a number.
    */
   public float geoidHeight;
   public final int maxAltitude = Integer.MAX_VALUE;
   public LocationListener locationListener = null;
   public LocationManager locationManager = null;
   /**
    * On API above 24 with fine-location permission the constructor sets nmeaListener, and on older
    * APIs it sets legacyListener. Otherwise both stay null and listenToNmea does nothing.
    */
   public OnNmeaMessageListener nmeaListener = null;
   public GpsStatus.NmeaListener legacyListener = null;
   /**
    * Cleared only by the location listener while loadOnlyAccurate is on; nothing sets it back to
    * true.
    */
   public boolean tracking = true;

   public ElevationTracker(Context context, SharedPreferences prefs, boolean supportsGPS, boolean loadOnlyAccurate, EditTextPreference editElevation) {
      this.context = context;
      this.accuracyFilter = loadOnlyAccurate;

      nmeaSetup: {
         try {
            // A non-numeric preference sets elevation to 0 and returns before locationManager or
            // any listener exists. startUpdates and stopUpdates then return false.
            this.elevation = Float.parseFloat(prefs.getString(context.getString(R.string.settings_key_elevation), "0"));
            if (!supportsGPS) {
               return;
            }

            this.locationManager = (LocationManager)context.getSystemService("location");
            // With no usable last fix, readLastKnownAltitude returns the preference value
            // truncated to a whole number.
            this.elevation = (float)this.readLastKnownAltitude();
            if (Build.VERSION.SDK_INT > 24) {
               if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                  // Leaving the labelled block skips only NMEA registration; the location listener
                  // below is still built.
                  break nmeaSetup;
               }
            }
         } catch (NumberFormatException e) {
            e.printStackTrace();
            this.elevation = 0.0F;
            return;
         }

         if (Build.VERSION.SDK_INT > 24) {
            this.locationManager.addNmeaListener(this.nmeaListener = new OnNmeaMessageListener() {
               @Override
               public void onNmeaMessage(String message, long timestamp) {
                  ElevationTracker.this.parseNmeaMessage(message, timestamp);
               }
            });
         } else {
            this.legacyListener = new GpsStatus.NmeaListener() {
               @Override
               public void onNmeaReceived(long timestamp, String message) {
                  ElevationTracker.this.parseNmeaMessage(message, timestamp);
               }
            };

            // On older versions the NMEA listener is registered through reflection
            try {
               LocationManager.class.getMethod("addNmeaListener", GpsStatus.NmeaListener.class).invoke(this.locationManager, this.legacyListener);
            } catch (Exception e) {
            }
         }
      }

      try {
         this.locationListener = new LocationListener() {
            // These fields belong to this one listener and persist across callbacks; accurate and
            // hasAccuracy are never reset once set.
            public boolean accurate = false;
            public boolean hasAccuracy = false;
            public ArrayList samples = new ArrayList();
            public long updates = 0L;

            @Override
            public void onLocationChanged(Location location) {
               int average;
               // From API 26 a fix counts only if it reports vertical accuracy; before that, any
               // fix with an altitude counts.
               if (Build.VERSION.SDK_INT >= 26) {
                  if (location.hasVerticalAccuracy()) {
                     this.samples.add(location.getAltitude());
                  }
               } else {
                  if (location.hasAltitude()) {
                     this.samples.add(location.getAltitude());
                  }
               }

               // The elevation is the average of the last five samples.
               if (this.samples.size() > 5) {
                  this.samples.remove(0);
               }

               // Without any sample there is nothing to average, and the elevation stays as it is.
               if (this.samples.isEmpty()) {
                  return;
               }

               ElevationTracker.this.elevation = 2.1474836E09F;
               double sum = 0.0;

               for (Double sample : (ArrayList<Double>)this.samples) {
                  sum += sample;
               }

               // The mean is truncated toward zero and floored at -100. Samples 100.0, 101.0 and
               // 103.0 average 101.33, giving 101, and a mean of -150.4 becomes -100.
               average = (int)(sum / this.samples.size());
               if (average <= Integer.MAX_VALUE) {
                  if (average < -100) {
                     ElevationTracker.this.elevation = -100.0F;
                  } else {
                     ElevationTracker.this.elevation = (float)average;
                  }
               }

               if (average > Integer.MAX_VALUE) {
                  ElevationTracker.this.elevation = 2.1474836E09F;
               }

               if (editElevation != null) {
                  editElevation.setText(String.valueOf(ElevationTracker.this.elevation));
               }

               // Fixes without a sample return early, so updates counts only sample-bearing fixes.
               // Tracking stops at the fifteenth one if any fix reported accuracy under 70 m, or
               // if none reported accuracy at all. If fixes report accuracy but none is under 70
               // m, tracking stays on.
               if (loadOnlyAccurate) {
                  if (location.hasAccuracy()) {
                     this.hasAccuracy = true;
                     if (location.getAccuracy() < 70.0F) {
                        this.accurate = true;
                     }
                  }

                  if (++this.updates >= 15L && (this.accurate || !this.hasAccuracy)) {
                     ElevationTracker.this.tracking = false;
                  }
               }
            }

            @Override
            public void onProviderDisabled(String provider) {
               // The GPS-disabled toast appears only when accurate-only loading is off.
               if (!loadOnlyAccurate) {
                  Toast t = Toast.makeText(context, R.string.gps_disabled, Toast.LENGTH_LONG);
                  t.setGravity(Gravity.TOP, 25, 400);
                  t.show();
               }

            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
         };
      } catch (NumberFormatException e) {
         e.printStackTrace();
         this.elevation = 0.0F;
      }

   }

   public static void handleNmeaMessage(ElevationTracker tracker, String message, long timestamp) {
      tracker.parseNmeaMessage(message, timestamp);
   }

   /**
    * Returns the last GPS altitude truncated to whole metres, so 123.9 gives 123. It falls back to
    * the current elevation when no location permission is granted, there is no last fix, or the
    * fix lacks altitude. It returns 0 on IllegalArgumentException.
    */
   public final int readLastKnownAltitude() {
      // With a locationManager the limit is Integer.MAX_VALUE; without one, the current elevation
      // is the limit.
      int limit;
      if (this.locationManager == null) {
         limit = (int)this.elevation;
      } else {
         limit = Integer.MAX_VALUE;
      }

      int result;
      try {
         Location lastKnownLocation;
         if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            lastKnownLocation = null;
         } else {
            lastKnownLocation = this.locationManager.getLastKnownLocation("gps");
         }

         if (lastKnownLocation != null) {
            if (!lastKnownLocation.hasAltitude()) {
               return (int)this.elevation;
            }

            int altitude = (int)lastKnownLocation.getAltitude();
            if (altitude < limit) {
               return altitude;
            }

            if (altitude < -100) {
               return -100;
            }
         }

         result = (int)this.elevation;
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         result = 0;
      }

      return result;
   }

   public final void parseNmeaMessage(String nmea, long timestamp) {
      // Only GGA (fix) sentences carry the height in field 9.
      if (nmea.contains("GGA")) {
         String[] nmeaParts = nmea.split(",");
         // More than 10 fields are required before index 9 is read, so shorter GGA sentences leave
         // geoidHeight unchanged. A tenth field of "545.4" sets it to 545.4.
         if (nmeaParts.length > 10) {
            float value;
            if (nmeaParts[9].length() > 0) {
               try {
                  value = Float.parseFloat(nmeaParts[9]);
               } catch (NumberFormatException e) {
                  value = 0.0F;
               }

               this.geoidHeight = value;
            } else {
               value = 0.0F;
               this.geoidHeight = 0.0F;
            }
         }
      }

   }

   /**
    * Returns true only when updates were requested and the GPS provider supports altitude; in that
    * case the current elevation is also shown in the preference.
    */
   public boolean startUpdates(long timeInterval, Looper looper, EditTextPreference editElevation) {
      if (this.locationManager == null) {
         return false;
      } else {
         try {
            // Both fine and coarse permission must be granted; if either is missing, both are
            // requested instead and false is returned.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
               String provider = LocationManager.GPS_PROVIDER;
               // A minimum distance of 0 means fixes arrive by time interval alone, delivered on
               // the given looper.
               this.locationManager.requestLocationUpdates(provider, timeInterval, 0.0F, this.locationListener, looper);
               this.listenToNmea(true);
               if (this.locationManager.getProvider(provider).supportsAltitude()) {
                  if (editElevation != null) {
                     editElevation.setText(String.valueOf(this.elevation));
                  }

                  return true;
               }

               return false;
            }

            // The context must be an Activity here; the answer arrives in its permission callback
            // with request code 11.
            ActivityCompat.requestPermissions((Activity)this.context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 11);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.stopUpdates();
         }

         return false;
      }
   }

   /**
    * Adds or removes the NMEA listener the constructor registered, so that it comes and goes with
    * the location updates; before API 25 through the legacy method.
    */
   public final void listenToNmea(boolean listen) {
      if (this.nmeaListener != null) {
         if (listen) {
            this.locationManager.addNmeaListener(this.nmeaListener);
         } else {
            this.locationManager.removeNmeaListener(this.nmeaListener);
         }
      } else if (this.legacyListener != null) {
         try {
            LocationManager.class.getMethod(listen ? "addNmeaListener" : "removeNmeaListener", GpsStatus.NmeaListener.class).invoke(this.locationManager, this.legacyListener);
         } catch (Exception e) {
         }
      }
   }

   /**
    * Removes location updates and NMEA listening, returning true only when both location
    * permissions are granted; without them nothing is removed.
    */
   public boolean stopUpdates() {
      if (this.locationManager == null) {
         return false;
      } else {
         try {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
               this.locationManager.removeUpdates(this.locationListener);
               this.listenToNmea(false);
               return true;
            }
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }

         return false;
      }
   }
}
