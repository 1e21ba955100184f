package app.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * A group of ads with per-ad states, URIs and durations.
 */
public final class AdGroup {

  public static final String FIELD_KEY_INDEX_0 = Integer.toString(0, Character.MAX_RADIX);
  public static final String FIELD_KEY_INDEX_1 = Integer.toString(1, Character.MAX_RADIX);
  public static final String FIELD_KEY_INDEX_2 = Integer.toString(2, Character.MAX_RADIX);
  public static final String FIELD_KEY_INDEX_3 = Integer.toString(3, Character.MAX_RADIX);
  public static final String FIELD_KEY_INDEX_4 = Integer.toString(4, Character.MAX_RADIX);
  public static final String FIELD_KEY_INDEX_5 = Integer.toString(5, Character.MAX_RADIX);
  public static final String FIELD_KEY_INDEX_6 = Integer.toString(6, Character.MAX_RADIX);
  public static final String FIELD_KEY_INDEX_7 = Integer.toString(7, Character.MAX_RADIX);
  public static final BundleCreator CREATOR = AdGroupCreator.INSTANCE;

  /** The time of the ad group in microseconds; always 0. */
  public final long timeUs;
  /** The number of ads in the ad group. */
  public final int count;
  /** The manifest URIs of the ads in the ad group. */
  public final Uri[] uris;
  /** The ad durations in microseconds. */
  public final long[] durationsUs;
  /** The ad states. */
  public final int[] states;
  /** The content resume offset in microseconds; always 0. */
  public final long contentResumeOffsetUs;

  /** Whether the ad group is server-side inserted; always false. */
  public final boolean serverSideInserted;

  public AdGroup(long timeUs) {
    this(
        0L,
        /* count= */ -1,
        /* adGroupDurationUs= */ -1,
        /* states= */ new int[0],
        /* uris= */ new Uri[0],
        /* durationsUs= */ new long[0],
        /* contentResumeOffsetUs= */ 0L,
        /* serverSideInserted= */ false);
  }

  public AdGroup(
      long timeUs,
      int count,
      int adGroupDurationUs,
      int[] states,
      Uri[] uris,
      long[] durationsUs,
      long contentResumeOffsetUs,
      boolean serverSideInserted) {
    Checks.checkArgument(states.length == uris.length);
    this.timeUs = 0L;
    this.count = count;
    this.states = states;
    this.uris = uris;
    this.durationsUs = durationsUs;
    this.contentResumeOffsetUs = 0L;
    this.serverSideInserted = false;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    AdGroup adGroup = (AdGroup) obj;
    return count == adGroup.count
        && Arrays.equals(uris, adGroup.uris)
        && Arrays.equals(states, adGroup.states)
        && Arrays.equals(durationsUs, adGroup.durationsUs);
  }

  @Override
  public int hashCode() {
    int result = count;
    result = 31 * result + (-1);
    result = 31 * result + (int) (timeUs ^ (timeUs >>> 32));
    result = 31 * result + Arrays.hashCode(uris);
    result = 31 * result + Arrays.hashCode(states);
    result = 31 * result + Arrays.hashCode(durationsUs);
    result = 31 * result + (int) (contentResumeOffsetUs ^ (contentResumeOffsetUs >>> 32));
    result = 31 * result + (serverSideInserted ? 1 : 0);
    return result;
  }

  /**
   * Returns a copy with the given ad count, at least the number of states; states, durations and
   * URIs grow to it (new ads with state 0, an unset duration and no URI).
   */
  public AdGroup withAdCount(int count) {
    int stateCount = Math.max(count, this.states.length);
    int[] states = Arrays.copyOf(this.states, stateCount);
    Arrays.fill(states, this.states.length, stateCount, 0);
    int durationCount = Math.max(count, this.durationsUs.length);
    long[] durationsUs = Arrays.copyOf(this.durationsUs, durationCount);
    Arrays.fill(durationsUs, this.durationsUs.length, durationCount, -9223372036854775807L);
    Uri[] uris = Arrays.copyOf(this.uris, count);
    return new AdGroup(
        0L,
        count,
        -1,
        states,
        uris,
        durationsUs,
        0L,
        false);
  }

  /**
   * Returns the first index after {@code index} whose ad state is 0 or 1, or the first index past
   * the states if there is none.
   */
  public int getNextAdIndexToPlay(int index) {
    int i = index + 1;
    for (; i < states.length; i++) {
      if (states[i] == 0 || states[i] == 1) {
        return i;
      }
    }
    return i;
  }
}
