package app.core;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the x labels and data sets, and derives the entry total, the longest label length and the
 * y bounds for the whole chart and for each axis.
 */
public abstract class ChartData {
  /**
   * These are the overall y bounds across every set, set by calcMinMax, and zero until init() runs
   * or when there are no sets.
   */
  public float yMax = 0.f;
  public float yMin = 0.f;

  /**
   * These are the per-axis bounds; a side with no set takes the other side's range in
   * adjustAxisRange.
   */
  public float leftAxisMax = 0.0f;
  public float leftAxisMin = 0.0f;
  public float rightAxisMax = 0.0f;
  public float rightAxisMin = 0.0f;

  /**
   * This is the sum of entries over all sets, not the number of x labels.
   */
  public int entryCount = 0;

  /**
   * The list is untyped here, but calcXValMaxLength casts each item to String.
   */
  public List xVals;

  /**
   * maximum length of the x-values
   */
  public float maxXLabelLength = 0f;

  /**
   * list that holds all DataSets the ChartData object represents
   */
  public List dataSets;

  public ChartData() {
    xVals = new ArrayList<>();
    dataSets = new ArrayList<>();
  }

  /**
   * The lists are stored as given and init() runs at once, so both must be filled before
   * construction. The no-argument constructor skips init(), leaving every derived value at zero.
   */
  public ChartData(List xVals, List dataSets) {

    this.xVals = xVals;
    this.dataSets = dataSets;

    init();
  }

  /**
   * Calling this again after editing the lists recomputes the entry total, the y bounds and the
   * label length.
   */
  public void init() {

    // Validation runs first, and the entry total must be ready before calcMinMax, which uses it as
    // the upper x bound.
    checkIsLegal();

    calcTotalEntryCount();
    // For example, two sets with 3 and 5 entries give entryCount 8, so the range scanned is
    // calcMinMax(0, 8).
    calcMinMax(0, entryCount);
    calcXValMaxLength();
  }

  /**
   * This method checks if the ChartData object is valid and does not contain invalid fields.
   */
  public final void checkIsLegal() {

    if (dataSets == null) {
      return;
    }
    // LenientChartData instances skip the length check.
    if (this instanceof LenientChartData) return;

    for (int i = 0; i < dataSets.size(); i++) {
      // No set may hold more entries than there are x labels. For example, 6 entries against 5
      // labels throws.
      if (((DataSet) dataSets.get(i)).getEntryCount() > xVals.size()) {
        throw new IllegalArgumentException("One or more of the DataSet Entry arrays are longer than the x-values" +
          " array of this ChartData object.");
      }
    }
  }

  /**
   * Calculates the maximum length a label can have along the x-axis of the chart.
   */
  public final void calcXValMaxLength() {
    // An empty label list yields 1, and the running maximum also starts at 1, so the result is
    // never below 1.
    if (xVals.size() <= 0) {
      maxXLabelLength = 1f;
      return;
    }

    int max = 1;

    for (int i = 0; i < xVals.size(); i++) {
      // Every x value must be a String, or this cast throws.
      String s = (String) xVals.get(i);

      int length = s.length();

      if (length > max) max = length;
    }

    maxXLabelLength = max;
  }

  /**
   * Calculates the total number of entries this ChartData object represents.
   */
  public void calcTotalEntryCount() {
    // The total is reset first so that a null list leaves it at 0, not at a stale count.
    entryCount = 0;

    if (dataSets == null) {
      return;
    }

    int total = 0;

    for (int i = 0; i < dataSets.size(); i++) {
      DataSet set = (DataSet) dataSets.get(i);

      total += set.getEntryCount();
    }

    this.entryCount = total;
  }

  /**
   * Returns the index of the given DataSet, or -1 if it is not contained.
   */
  public int getDataSetIndex(DataSet dataSet) {
    for (int i = 0; i < dataSets.size(); i++) {
      DataSet set = (DataSet) dataSets.get(i);
      // Matches by reference, not equals(), so an equal but distinct set returns -1.
      if (set == dataSet) return i;
    }
    return -1;
  }


  /**
   * Calculates the overall minimum and maximum y values and those of each axis
   * (this.yMin, this.yMax, left and right axis bounds).
   */
  public void calcMinMax(int fromX, int toX) {

    // With no sets, only the overall bounds reset to 0; the per-axis bounds keep their previous
    // values.
    if (dataSets == null || dataSets.size() < 1) {
      yMax = 0.f;
      yMin = 0.f;
    } else {

      // 变量进行最大值最小值初始化
      yMin = Float.MAX_VALUE;
      // Starting from the extremes lets the first set's values replace them.
      yMax = -Float.MAX_VALUE;

      for (int i = 0; i < dataSets.size(); i++) {
        DataSet set = (DataSet) dataSets.get(i);
        // Each set computes its own bounds for the range before they are read below.
        set.calcMinMax(fromX, toX);

        if (set.getMin() < yMin) {
          yMin = set.getMin();
        }

        if (set.getMax() > yMax) {
          yMax = set.getMax();
        }
      }

      // If no set lowered the minimum below Float.MAX_VALUE, both overall bounds fall back to 0
      // rather than staying at the extremes.
      if (yMin == Float.MAX_VALUE) {
        yMin = 0.f;
        yMax = 0.f;
      }

      // left axis
      DataSet firstLeft = getFirstLeftDataSet();

      if (firstLeft != null) {
        // Seeded from the first left set, so the loop below only widens the range.
        leftAxisMax = firstLeft.getMax();
        leftAxisMin = firstLeft.getMin();

        // The scan covers every set, including the first left one, which cannot move the seed.
        for (DataSet dataSet : (List<DataSet>) dataSets) {
          if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (dataSet.getMin() < leftAxisMin) {
              leftAxisMin = dataSet.getMin();
            }

            if (dataSet.getMax() > leftAxisMax) {
              leftAxisMax = dataSet.getMax();
            }
          }
        }
      }

      // right axis
      DataSet firstRight = getFirstRightDataSet();

      if (firstRight != null) {

        rightAxisMax = firstRight.getMax();
        rightAxisMin = firstRight.getMin();

        // The right axis follows the same scheme as the left one, seeded from the first right set.
        for (DataSet dataSet : (List<DataSet>) dataSets) {
          if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
            if (dataSet.getMin() < rightAxisMin) {
              rightAxisMin = dataSet.getMin();
            }

            if (dataSet.getMax() > rightAxisMax) {
              rightAxisMax = dataSet.getMax();
            }
          }
        }
      }

      // in case there is only one axis, adjust the second axis
      adjustAxisRange(firstLeft, firstRight);
    }
  }

  /**
   * If one axis has no DataSet, copies the range of the other axis to it.
   */
  public final void adjustAxisRange(DataSet left, DataSet right) {
    // in case there is only one axis, adjust the second axis
    if (left == null) {
      // If neither axis has a set, the left axis copies whatever the right axis already held.
      leftAxisMax = rightAxisMax;
      leftAxisMin = rightAxisMin;
    } else if (right == null) {
      rightAxisMax = leftAxisMax;
      rightAxisMin = leftAxisMin;
    }
  }

  public List getXVals() {
    return xVals;
  }

  public List getDataSets() {
    return dataSets;
  }

  /**
   * Returns the first DataSet from the datasets-array that has it's dependency on the left axis.
   * Returns null if no DataSet with left dependency could be found.
   */
  public DataSet getFirstLeftDataSet() {
    // dataSets must be non-null here, since the loop has no null check.
    for (DataSet dataSet : (List<DataSet>) dataSets) {
      if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
        return dataSet;
      }
    }

    return null;
  }

  /**
   * Returns the first DataSet from the datasets-array that has it's dependency on the right axis.
   * Returns null if no DataSet with right dependency could be found.
   */
  public DataSet getFirstRightDataSet() {
    for (DataSet dataSet : (List<DataSet>) dataSets) {
      if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
        return dataSet;
      }
    }

    return null;
  }


  /**
   * 获取 DataSet 个数
   */
  public int getDataSetCount() {
    // A null list counts as zero sets.
    if (dataSets == null) {
      return 0;
    }
    return dataSets.size();
  }


  /**
   * Returns the entry the given highlight points to. Returns null if the
   * highlight's DataSet index is out of range.
   */
  public ChartEntry getEntryForHighlight(Highlight highlight) {

    // Only the data set index is range-checked here; the x index lookup is left to the set.
    if (highlight.getDataSetIndex() >= dataSets.size()) return null;
    else {

      return ((DataSet) dataSets.get(highlight.getDataSetIndex())).getEntryForXIndex(highlight.getXIndex());
    }
  }


  public int getTotalEntryCount() {
    return entryCount;
  }

  public float getXValMaxLength() {
    return maxXLabelLength;
  }

  public int getXValCount() {
    return xVals.size();
  }

  /**
   * Any axis other than LEFT, including null, reads the right-axis bound.
   */
  public float getYMax(YAxis.AxisDependency axis) {
    if (axis == YAxis.AxisDependency.LEFT)
      return leftAxisMax;
    else
      return rightAxisMax;
  }

  /**
   * The same rule as getYMax applies: anything other than LEFT, including null, reads the right
   * axis.
   */
  public float getYMin(YAxis.AxisDependency axis) {
    if (axis == YAxis.AxisDependency.LEFT)
      return leftAxisMin;
    else
      return rightAxisMin;
  }

  public float getYMaxValue() {
    return yMax;
  }

  public float getYMinValue() {
    return yMin;
  }


  /**
   * Returns null instead of throwing when the list is null or the index is out of range.
   */
  public DataSet getDataSetByIndex(int index) {
    return (dataSets == null || index < 0 || index >= dataSets.size()) ? null : (DataSet) dataSets.get(index);
  }


  public void setValueTextColor(int color) {
    // Style setters apply to every set in the list.
    for (DataSet set : (List<DataSet>) dataSets) {
      set.setValueTextColor(color);
    }
  }


  /**
   * Style changes apply only to the sets in the list now; sets added later keep their own style.
   */
  public void setValueTypeface(Typeface tf) {
    for (DataSet set : (List<DataSet>) dataSets) {
      set.setValueTypeface(tf);
    }
  }


  /**
   * Like the other style setters, this applies only to the sets present at the time of the call.
   */
  public void setValueTextSize(float size) {
    for (DataSet set : (List<DataSet>) dataSets) {
      set.setValueTextSize(size);
    }
  }

}
