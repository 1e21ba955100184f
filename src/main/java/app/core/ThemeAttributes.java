package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Wraps a {@link TypedArray} and resolves resource references through the compat loaders.
 */
public class ThemeAttributes {

  public TypedValue tempValue;
  private final Context context;
  private final TypedArray typedArray;

  public ThemeAttributes(Context context, TypedArray typedArray) {
    this.context = context;
    this.typedArray = typedArray;
  }

  public static ThemeAttributes create(
      Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
    return new ThemeAttributes(
        context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
  }

  public static ThemeAttributes createFromStyle(Context context, int resId, int[] attrs) {
    return new ThemeAttributes(context, context.obtainStyledAttributes(resId, attrs));
  }

  public static ThemeAttributes createFromAttributes(Context context, AttributeSet set, int[] attrs) {
    return new ThemeAttributes(context, context.obtainStyledAttributes(set, attrs));
  }

  public TypedArray getTypedArray() {
    return typedArray;
  }

  public Drawable getDrawable(int index) {
    if (typedArray.hasValue(index)) {
      final int id = typedArray.getResourceId(index, 0);
      if (id != 0) {
        return AppCompatResources.getDrawable(context, id);
      }
    }

    return typedArray.getDrawable(index);
  }

  public Drawable getDrawableIfPresent(int index) {
    if (typedArray.hasValue(index)) {
      final int id = typedArray.getResourceId(index, 0);
      if (id != 0) {
        return DrawableManager.get().getDrawable(context, id, true /* failIfNotKnown */);
      }
    }
    return null;
  }

  public Typeface getFont(int index, int style, FontResources.FontCallback fontCallback) {
    final int id = typedArray.getResourceId(index, 0);
    if (id == 0) {
      return null;
    }
    if (tempValue == null) {
      tempValue = new TypedValue();
    }
    return FontResources.loadFont(context, id, tempValue, style, fontCallback);
  }

  public ColorStateList getColorStateList(int index) {
    if (typedArray.hasValue(index)) {
      final int id = typedArray.getResourceId(index, 0);
      if (id != 0) {
        ColorStateList value = AppCompatResources.getColorStateList(context, id);
        if (value != null) {
          return value;
        }
      }
    }

    return typedArray.getColorStateList(index);
  }

  /**
   * Retrieve the boolean value for the attribute assigned at {@code index}. If the value is not
   * defined then {@code defValue} will be returned.
   */
  public boolean getBoolean(int index, boolean defValue) {
    return typedArray.getBoolean(index, defValue);
  }

  /**
   * Retrieve the int value for the attribute assigned at {@code index}. If the value is not defined
   * then {@code defValue} will be returned.
   */
  public int getInt(int index, int defValue) {
    return typedArray.getInt(index, defValue);
  }

  /**
   * Retrieve the float value for the attribute assigned at {@code index}. If the value is not
   * defined then {@code defValue} will be returned.
   */
  public float getFloat(int index, float defValue) {
    return typedArray.getFloat(index, defValue);
  }

  /**
   * Retrieve the resource id for the attribute assigned at {@code index}. If the value is not
   * defined then {@code defValue} will be returned.
   */
  public int getResourceId(int index, int defValue) {
    return typedArray.getResourceId(index, defValue);
  }

  /**
   * Retrieve the CharSequence value for the attribute assigned at {@code index}. If the value is
   * not defined then {@code null} will be returned.
   */
  public CharSequence getText(int index) {
    return typedArray.getText(index);
  }

  /**
   * Retrieve the String value for the attribute assigned at {@code index}. If the value is not
   * defined then {@code null} will be returned.
   */
  public String getString(int index) {
    return typedArray.getString(index);
  }

  /**
   * Retrieve the dimension value for the attribute assigned at {@code index}. If the value is not
   * defined then {@code defValue} will be returned.
   */
  public int getDimensionPixelSize(int index, int defValue) {
    return typedArray.getDimensionPixelSize(index, defValue);
  }

  /**
   * Retrieve the dimension pixel offset for the attribute assigned at {@code index}. If the value
   * is not defined then {@code defValue} will be returned.
   */
  public int getDimensionPixelOffset(int index, int defValue) {
    return typedArray.getDimensionPixelOffset(index, defValue);
  }

  /**
   * Retrieve the layout dimension value for the attribute assigned at {@code index}. If the value
   * is not defined then {@code defValue} will be returned.
   */
  public int getLayoutDimension(int index, int defValue) {
    return typedArray.getLayoutDimension(index, defValue);
  }

  /** Recycle the TypedArray, to be re-used by a later caller. After calling this function you must not use this object. */
  public void recycle() {
    typedArray.recycle();
  }

  /**
   * Retrieve the CharSequence[] value for the attribute at {@code index}.
   */
  public CharSequence[] getTextArray(int index) {
    return typedArray.getTextArray(index);
  }

  /**
   * Retrieve the color value for the attribute at {@code index}.
   */
  public int getColor(int index, int defValue) {
    return typedArray.getColor(index, defValue);
  }

  /** Determines whether the array contains the given index. */
  public boolean hasValue(int index) {
    return typedArray.hasValue(index);
  }

  /**
   * Retrieve the dimension for the attribute at {@code index}.
   */
  public float getDimension(int index, float defValue) {
    return typedArray.getDimension(index, defValue);
  }

  /**
   * Retrieve the integer value for the attribute at {@code index}.
   */
  public int getInteger(int index, int defValue) {
    return typedArray.getInteger(index, defValue);
  }
}
