/*
 * Static helpers for chart views, covering text measuring and rotated drawing, number rounding and
 * formatting, nearest-point search and fling-velocity handling. They share static state: the fling
 * limits start at 50 and 8000 until init replaces them, and displayMetrics stays null until init
 * receives a Context, so until then dpToPx returns its input unchanged. drawRotatedText overwrites
 * the shared tempRect on every call.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class ViewUtils {
  public static int maxFlingVelocity;
  public static int minFlingVelocity;
  public static DisplayMetrics displayMetrics;
  public static Rect tempRect;
  public static Paint.FontMetrics tempFontMetrics;
  public static final int[] powersOfTen;

  // Initialize static fields at class load time
  static {
    minFlingVelocity = 50;
    maxFlingVelocity = 8000;
    // Entry i holds 10 to the power i, and 10^9 is the largest power that fits in an int, which is
    // why formatNumber caps decimalPlaces at 9.
    powersOfTen = new int[] { 1,10,100,1000,10000,100000,1000000,10000000,100000000,1000000000 };
    tempRect = new Rect();
    tempFontMetrics = new Paint.FontMetrics();
  }

  /**
   * Returns the matching point's index field, not its position in the list. A null axisType
   * matches every point, and ties keep the first match because the test is strict. Values 2, 5 and
   * 9 at position 6 give distances 4, 1 and 3, so the point with value 5 wins; when no point
   * matches, the result is Integer.MIN_VALUE+1.
   */
  public static int findNearestIndex(List points,
      float position, YAxis.AxisDependency axisType) {
    int nearestIndex = Integer.MIN_VALUE+1;
    float minDist = Float.MAX_VALUE;
    int i = 0;
    for (; i < points.size(); i++) {
      DataPoint dp = (DataPoint)points.get(i);
      if (axisType == null || dp.series.getAxisDependency() == axisType) {
        float dist = Math.abs(dp.value - position);
        if (dist < minDist) {
          nearestIndex = ((DataPoint)points.get(i)).index;
          minDist = dist;
        }
      }
    }
    return nearestIndex;
  }

  /**
   * There is no null shortcut here, so a null axisType matches only points whose dependency is
   * also null; when no point matches, the result is Float.MAX_VALUE.
   */
  public static float findMinDistance(List points, float position,
      YAxis.AxisDependency axisType) {
    float minDist = Float.MAX_VALUE;
    int i = 0;
    for (; i < points.size(); i++) {
      DataPoint dp = (DataPoint)points.get(i);
      if (dp.series.getAxisDependency() == axisType) {
        float dist = Math.abs(dp.value - position);
        if (dist < minDist) {
          minDist = dist;
        }
      }
    }
    return minDist;
  }

  /**
   * With a Context the fling limits are scaled for the device and displayMetrics is captured.
   * Without one, the unscaled framework limits are used and displayMetrics keeps its previous
   * value.
   */
  public static void init(Context context) {
    if (context != null) {
      ViewConfiguration viewConfig = ViewConfiguration.get(context);
      ViewUtils.minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
      ViewUtils.maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
      ViewUtils.displayMetrics = context.getResources().getDisplayMetrics();
    }
    else {
      ViewUtils.minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
      ViewUtils.maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    }
  }

  public static float dpToPx(float dp) {
    DisplayMetrics metrics = ViewUtils.displayMetrics;
    if (metrics == null) {
      return dp;
    }
    // DENSITY_DEFAULT is 160, so at 480 dpi the factor is 3 and 10 dp becomes 30 px.
    return (dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
  }

  public static int getMaxFlingVelocity() {
    return ViewUtils.maxFlingVelocity;
  }

  public static int getMinFlingVelocity() {
    return ViewUtils.minFlingVelocity;
  }

  public static float getFontHeight(Paint paint) {
    Paint.FontMetrics fm = paint.getFontMetrics();
    return (fm.descent - fm.ascent);
  }

  public static float getFontFullHeight(Paint paint) {
    Paint.FontMetrics fm = paint.getFontMetrics();
    return (fm.ascent - fm.top + fm.bottom);
  }

  public static int getTextHeight(Paint paint, String text) {
    Rect bounds = new Rect();
    // Measures the inked bounds of these exact glyphs, so unlike getFontHeight the result depends
    // on the text.
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.height();
  }

  public static int measureTextWidth(Paint paint, String text) {
    return ((int)paint.measureText(text));
  }

  public static void postInvalidate(View view) {
    view.postInvalidateOnAnimation();
  }

  /**
   * Rounds to one significant digit: 347 gives scale 0.01 and result 300; 0.0347 gives scale 100
   * and result 0.03. Zero, which has no significant digit (log10 gives -infinity), gives 0.
   */
  public static float roundToSignificant(double num) {
    if (num == 0) {
      return 0;
    }
    double absValue = (num < 0) ? -num : num;
    float digitsLeft = ((float)Math.ceil(((float)Math.log10(absValue))));
    int dotDigits = (int)digitsLeft;
    // An exact power of ten keeps its value: for 100, ceil gives 2 and scale 0.1, giving 10 and
    // then 100 again. Rounding can also cross a power: 950 gives scale 0.01, 9.5 rounds to 10, and
    // the result is 1000.
    float scale = (float)Math.pow(10.0D, 1-dotDigits);
    return (((float)Math.round(num * scale)) / scale);
  }

  public static int getDecimalPlaces(float num) {
    float rounded = roundToSignificant(num);
    // 0.0347 rounds to 0.03, so ceil(1.52) + 2 = 4 places; 347 rounds to 300 and gives 0, as does 0.
    if (rounded == 0) {
      return 0;
    }
    return ((int) Math.ceil(-Math.log10(rounded))+2);
  }

  public static void clearOpposingVelocity(MotionEvent event,
      VelocityTracker velocityTracker) {
    // Velocities are computed in pixels per second and capped at maxFlingVelocity. The dot product
    // is negative when another pointer moves more than 90 degrees away from the acting pointer;
    // for example, (100, 0) against (-50, 10) gives -5000. The whole tracker is then cleared, not
    // just that one pointer.
    velocityTracker.computeCurrentVelocity(1000, ViewUtils.maxFlingVelocity);
    int actionIndex = event.getActionIndex();
    int actionId = event.getPointerId(actionIndex);
    float xCurrent = velocityTracker.getXVelocity(actionId);
    float yCurrent = velocityTracker.getYVelocity(actionId);
    int numPointers = event.getPointerCount();
    int i = 0;
    for (; i < numPointers; i++) {
      if (i == actionIndex) {
        continue;
      }
      int id = event.getPointerId(i);
      float x = velocityTracker.getXVelocity(id);
      float y = velocityTracker.getYVelocity(id);
      boolean opposite = (x * xCurrent) + (y * yCurrent) < 0;
      if (opposite) {
        velocityTracker.clear();
        break;
      }
    }
  }

  public static boolean isNullOrDefault(FieldType fieldType) {
    if (fieldType == null || (fieldType instanceof DefaultFieldType)) {
      return true;
    }
    return false;
  }

  public static String formatNumberPlain(float number, int decimalPlaces,
      boolean groupThousands) {
    // Passes '.' as the group separator while formatNumber writes ',' as the decimal mark, so
    // 1234.5 with one place and grouping gives 1.234,5.
    return formatNumber(number, decimalPlaces, groupThousands, '.');
  }

  // Digits are written from the right; ',' marks the decimal point and
  // groupSeparator splits the integer digits into groups of three.
  public static String formatNumber(float number, int decimalPlaces,
      boolean groupThousands, char groupSeparator) {
    char[] result = new char[35];
    int j = result.length;
    // Zero, including -0.0f, returns "0" whatever decimalPlaces is.
    if (number == 0) return "0";
    boolean zeroStart = ((number < 1) && (number > -1));
    boolean negative = (number < 0);
    float value = (negative ? -number : number);
    if (decimalPlaces >= ViewUtils.powersOfTen.length) {
      decimalPlaces = ViewUtils.powersOfTen.length-1;
    }
    long numToWrite = Math.round(value * ViewUtils.powersOfTen[decimalPlaces]);
    boolean decimalPointAdded = false;
    int digits = 0;
    // digits counts every character written, the ',' and group separators included. The loop also
    // runs until decimalPlaces+1 characters are written, which pads with zeros: 0.5 with two
    // places scales to 50 and gives ,50, and zeroStart later prepends 0 to make 0,50.
    while ((numToWrite != 0) || (digits < decimalPlaces+1)) {
      int digit = (int)(numToWrite % 10);
      numToWrite /= 10;
      result[--j] = ((char)('0' + digit));
      if (++digits == decimalPlaces) {
        result[--j] = ',';
        digits++;
        decimalPointAdded = true;
      }
      else if (groupThousands && (numToWrite != 0) && (digits > decimalPlaces)) {
        if (decimalPointAdded) {
          // Once the ',' is written the count is one higher, so a group closes when (digits -
          // decimalPlaces) is a multiple of 4; without a decimal point it closes at remainder 3.
          // With no places and '.' as separator, 1234567 becomes 1.234.567.
          if ((digits - decimalPlaces) % 4 == 0) {
            result[--j] = groupSeparator;
            digits++;
          }
        }
        else if ((digits - decimalPlaces) % 4 == 3) {
          result[--j] = groupSeparator;
          digits++;
        }
      }
    }
    if (zeroStart) {
      result[--j] = '0';
      digits++;
    }
    if (negative) result[--j] = '-';
    return new String(result, j, result.length-j);
  }

  public static double nextUpDouble(double d) {
    if (d == Double.POSITIVE_INFINITY) {
      return d;
    }
    // Adding 0.0 turns -0.0 into +0.0. Neighbouring doubles have neighbouring bit patterns, so
    // adding 1 to a non-negative value's bits steps up, and subtracting 1 from a negative value's
    // bits steps toward zero, which is also up. Negative infinity becomes -Double.MAX_VALUE.
    d += 0.0d;
    return Double.longBitsToDouble(Double.doubleToRawLongBits(d)+((d >= 0.0d) ? +1 :
                           -1));
  }

  public static Dimensions measureTextSize(Paint paint, String text) {
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return new Dimensions(bounds.width(), bounds.height());
  }

  public static Dimensions getRotatedSize(float width, float height,
      float angle) {
    // The angle is in radians, and the result is the axis-aligned box around the rotated
    // rectangle, so a 10 by 4 rectangle turned by pi/2 gives about 4 by 10.
    float rotatedWidth = Math.abs(height * ((float)Math.sin(angle))) +
        Math.abs(width * ((float)Math.cos(angle)));
    float rotatedHeight = Math.abs(height * ((float)Math.cos(angle))) +
        Math.abs(width * ((float)Math.sin(angle)));
    return new Dimensions(rotatedWidth, rotatedHeight);
  }

  public static Dimensions getRotatedBounds(float width, float height,
      float angle) {
    // drawRotatedText passes degrees here and getRotatedSize feeds its angle straight to sin and
    // cos, so this factor turns degrees into radians.
    float radians = angle * 0.017453292f;
    return getRotatedSize(width, height, radians);
  }

  public static void drawRotatedText(Canvas canvas, String text, float x,
      float y, Paint paint, PointF anchor, float rotateDegrees) {
    paint.getTextBounds(text, 0, text.length(), ViewUtils.tempRect);
    float textWidth = ViewUtils.tempRect.width();
    float textHeight = ViewUtils.tempRect.height();
    // Subtracting the bounds' left edge puts the first glyph's ink at x, and offY of textHeight
    // puts the baseline that far below y.
    float offX = -ViewUtils.tempRect.left;
    float offY = textHeight;
    Paint.Align savedAlign = paint.getTextAlign();
    paint.setTextAlign(Paint.Align.LEFT);
    if (rotateDegrees != 0) {
      offX = offX - (ViewUtils.tempRect.width()*0.5f);
      offY = offY - textHeight*0.5f;
      // An anchor other than the centre shifts (x, y) by the rotated box size; anchor (0, 0) adds
      // half the box to each axis, so (x, y) becomes the box's top-left corner.
      if (anchor.x != 0.5f || anchor.y != 0.5f) {
        Dimensions size = ViewUtils.getRotatedBounds(ViewUtils.tempRect.width(), textHeight, rotateDegrees);
        x -= size.width * (anchor.x-0.5f);
        y -= size.height * (anchor.y-0.5f);
      }
      canvas.save();
      canvas.translate(x, y);
      canvas.rotate(rotateDegrees);
      canvas.drawText(text, offX, offY, paint);
      canvas.restore();
    }
    else {
      // Without rotation, the anchor is a fraction of the text size taken off the offsets; anchor
      // (0.5, 1) centres the text on x with its baseline at y.
      if (anchor.x != 0 || anchor.y != 0) {
        offX -= textWidth*anchor.x;
        offY -= textHeight*anchor.y;
      }
      canvas.drawText(text, offX + x, offY + y, paint);
    }
    paint.setTextAlign(savedAlign);
  }

  public static String[] toStringArray(List col) {
    String[] result = new String[col.size()];
    int i = 0;
    for (; i < result.length; i++) {
      result[i] = ((String)col.get(i));
    }
    return result;
  }

  public static int[] toIntArray(List col) {
    int[] result = new int[col.size()];
    int i = 0;
    for (; i < result.length; i++) {
      // Unboxing throws NullPointerException for a null element, and the cast throws
      // ClassCastException for an element that is not an Integer.
      result[i] = ((Integer)col.get(i)).intValue();
    }
    return result;
  }
}
