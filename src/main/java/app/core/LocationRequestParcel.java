package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.location.LocationRequest;

import java.util.Iterator;
import java.util.List;

public final class LocationRequestParcel extends ParcelableBase {
  public LocationRequest locationRequest;
  
  public static final Parcelable.Creator<LocationRequestParcel> CREATOR = new LocationRequestParcelCreator(); 

  public LocationRequestParcel(LocationRequest request, List clients, boolean hideFromAppOps,
    boolean forceCoarseLocation, String tag, boolean untrustedFlag, boolean hiddenFromAppOps,
    String clientId, long callbackThrottleIntervalMillis) {
    LocationRequest.Builder builder = new LocationRequest.Builder(request);
    if (clients != null) {
      WorkSource workSource;
      if (clients.isEmpty()) {
        workSource = null;
      } else {
        workSource = new WorkSource();
        Iterator<ClientIdentity> iterator = clients.iterator();
        while (iterator.hasNext()) {
          ClientIdentity client = iterator.next();
          WorkSourceHelper.add(workSource, client.uid, client.packageName);
        }
      } 
      builder.zzd(workSource);
    } 
    if (hideFromAppOps)
      builder.setGranularity(1); 
    if (forceCoarseLocation)
      builder.zzc(2); 
    if (tag != null) {
      builder.zzb(tag);
    } else if (clientId != null) {
      builder.zzb(clientId);
    } 
    if (untrustedFlag)
      builder.zza(true); 
    if (hiddenFromAppOps)
      builder.setWaitForAccurateLocation(true); 
    if (callbackThrottleIntervalMillis != Long.MAX_VALUE)
      builder.setMaxUpdateAgeMillis(callbackThrottleIntervalMillis); 
    this.locationRequest = builder.build();
  }

  @Override
  public final boolean equals(Object paramObject) {
    if (paramObject instanceof LocationRequestParcel) {
      return ObjectUtils.equal(this.locationRequest, ((LocationRequestParcel)paramObject).locationRequest);
    } 
    return false;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt) {
    int headerStart = ParcelWriter.beginHeader(paramParcel);
    ParcelWriter.writeParcelable(paramParcel, 1, this.locationRequest, paramInt, false);
    ParcelWriter.finishHeader(paramParcel, headerStart);
  }
  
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
