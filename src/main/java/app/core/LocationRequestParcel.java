/*
 * Wraps a LocationRequest for parcel transport, building it once in the constructor from a base
 * request plus optional overrides. Only the built request is stored, and equals, hashCode and
 * toString all delegate to it, so two parcels made from different arguments but yielding equal
 * requests compare equal. writeToParcel writes just that request as field 1, and CREATOR turns
 * parcels back into instances. fromRequest is the shortcut that applies no overrides.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.util.WorkSourceUtil;
import com.google.android.gms.location.Granularity;
import com.google.android.gms.location.LocationRequest;

import java.util.Iterator;
import java.util.List;

public final class LocationRequestParcel extends AbstractSafeParcelable {
  public LocationRequest locationRequest;
  
  public static final Parcelable.Creator<LocationRequestParcel> CREATOR = new LocationRequestParcelCreator(); 

  public LocationRequestParcel(LocationRequest request, List clients, boolean coarseGranularity,
    boolean forceCoarseLocation, String tag, boolean untrustedFlag, boolean waitForAccurateLocation,
    String clientId, long maxUpdateAgeMillis) {
    LocationRequest.Builder builder = new LocationRequest.Builder(request);
    // A null clients list leaves the work source as the base request had it; an empty list passes
    // null to zzd, and a non-empty one passes a WorkSource holding each client's uid and package
    // name.
    if (clients != null) {
      WorkSource workSource;
      if (clients.isEmpty()) {
        workSource = null;
      } else {
        workSource = new WorkSource();
        Iterator<ClientIdentity> iterator = clients.iterator();
        while (iterator.hasNext()) {
          ClientIdentity client = iterator.next();
          WorkSourceUtil.add(workSource, client.uid, client.packageName);
        }
      } 
      builder.zzd(workSource);
    } 
    if (coarseGranularity)
      builder.setGranularity(Granularity.GRANULARITY_COARSE); 
    if (forceCoarseLocation)
      builder.zzc(2); 
    // tag takes precedence; clientId is used only when tag is null, and with both null zzb is not
    // called.
    if (tag != null) {
      builder.zzb(tag);
    } else if (clientId != null) {
      builder.zzb(clientId);
    } 
    if (untrustedFlag)
      builder.zza(true); 
    if (waitForAccurateLocation)
      builder.setWaitForAccurateLocation(true); 
    // Long.MAX_VALUE is the "no override" value, so the base request's max update age is kept.
    if (maxUpdateAgeMillis != Long.MAX_VALUE)
      builder.setMaxUpdateAgeMillis(maxUpdateAgeMillis); 
    this.locationRequest = builder.build();
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof LocationRequestParcel) {
      return Objects.equal(this.locationRequest, ((LocationRequestParcel)other).locationRequest);
    } 
    return false;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // finishHeader receives the position returned by beginHeader, so the two calls must bracket
    // every field write.
    int headerStart = ParcelWriter.beginHeader(dest);
    ParcelWriter.writeParcelable(dest, 1, this.locationRequest, flags, false);
    ParcelWriter.finishHeader(dest, headerStart);
  }
  
  /**
   * Passes each override in its off state (null list and strings, false flags, Long.MAX_VALUE), so
   * the stored request is built from locationRequest alone.
   */
  public static LocationRequestParcel fromRequest(String tag, LocationRequest locationRequest) {
    return new LocationRequestParcel(locationRequest, null, false, false, null, false, false, 
                                     null, Long.MAX_VALUE);
  }

  @Override
  public final int hashCode() {
    return this.locationRequest.hashCode();
  }

  @Override
  public final String toString() {
    return this.locationRequest.toString();
  }
}
