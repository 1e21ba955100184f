/*
 * Static helpers for an image-loading pipeline. They pick bitmap configurations by API level, size
 * a memory cache from the device's memory class, and read MIME types and headers from strings.
 * Null options are swapped for shared defaults, and drawables, views, URIs and interceptor chains
 * are queried. The only shared state is the three static fields, set once in the static block.
 * getRequestManager is the one helper that changes a view, and it locks on that view to do so.
 */
package app.core;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;

public abstract class ImageUtils {
   public static final Bitmap.Config[] allowedConfigs;
   public static final Bitmap.Config defaultConfig;
   public static final Headers defaultOptions;

   static {
      // On API 26 and above RGBA_F16 is also allowed and HARDWARE is the default; below that,
      // ARGB_8888 is the only allowed and the default configuration.
      Bitmap.Config[] configs;
      if (Build.VERSION.SDK_INT >= 26) {
         configs = new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16};
      } else {
         configs = new Bitmap.Config[]{Bitmap.Config.ARGB_8888};
      }

      allowedConfigs = configs;
      defaultConfig = Build.VERSION.SDK_INT >= 26 ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888;
      defaultOptions = new Headers.Builder().build();
   }

   /**
    * Splits a raw header line at its first colon and adds it to the same builder, which is
    * returned. Only the name is trimmed: "Accept: image/png" gives name "Accept" and value "
    * image/png". A line without a colon throws IllegalArgumentException.
    */
   public static final Headers.Builder addHeader(Headers.Builder builder, String header) {
      int indexOfSeparator = StringsKt.indexOf(header, ':', 0, false);
      boolean found;
      if (indexOfSeparator != -1) {
         found = true;
      } else {
         found = false;
      }

      if (found) {
         String name = header.substring(0, indexOfSeparator);
         name = StringsKt.trim((CharSequence)name).toString();
         String value = header.substring(indexOfSeparator + 1);
         builder.add(name, value);
         return builder;
      } else {
         String message = "Unexpected header: ".concat(header);
         throw new IllegalArgumentException(message.toString());
      }
   }

   public static final String getMimeType(MimeTypeMap mimeTypeMap, String url) {
      return url != null && !StringsKt.isBlank(url) ? mimeTypeMap.getMimeTypeFromExtension(StringsKt.substringAfterLast(Strings.substringAfterLast(Strings.substringBefore(Strings.substringBefore(url, '#', null, 2, null), '?', null, 2, null), '/', null, 2, null), '.', "")) : null;
   }

   /**
    * Returns bytes equal to percent of the memory class in megabytes; the large class is used only
    * when the manifest sets largeHeap. If the lookup throws, 256 MB is assumed, so 0.2 gives
    * 53,687,091 bytes.
    */
   public static final int getCacheSize(Context context, double percent) {
      int memoryClassMegs = 256;

      try {
         Object service = ContextCompat.getSystemService(context, ActivityManager.class);
         Checks.checkNotNull(service);
         ActivityManager activityManager = (ActivityManager)service;
         boolean largeHeap = true;
         boolean largeHeapFlag;
         if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
            largeHeapFlag = true;
         } else {
            largeHeapFlag = false;
         }

         if (!largeHeapFlag) {
            largeHeap = false;
         }

         if (largeHeap) {
            memoryClassMegs = activityManager.getLargeMemoryClass();
         } else {
            memoryClassMegs = activityManager.getMemoryClass();
         }
      } catch (Exception e) {
      }

      // The double-to-int cast saturates, so results beyond Integer.MAX_VALUE come back as
      // Integer.MAX_VALUE.
      return (int)(percent * memoryClassMegs * 1024.0 * 1024.0);
   }

   /**
    * Returns 0.15 on low-RAM devices, and 0.2 otherwise or when the ActivityManager lookup fails.
    */
   public static final double getMemoryPercent(Context context) {
      double percent = 0.2;

      try {
         Object service = ContextCompat.getSystemService(context, ActivityManager.class);
         Checks.checkNotNull(service);
         ActivityManager activityManager = (ActivityManager)service;
         if (activityManager.isLowRamDevice()) {
            percent = 0.15;
         }
      } catch (Exception e) {
      }

      return percent;
   }

   /**
    * Runtime exceptions from close still propagate; only checked ones such as IOException are
    * swallowed.
    */
   public static final void closeQuietly(Closeable closeable) {
      try {
         closeable.close();
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
      }
   }

   public static final void abortQuietly(DiskCache.Editor editor) {
      try {
         editor.abort();
      } catch (Exception e) {
      }
   }

   public static final Bitmap.Config[] getAllowedConfigs() {
      return allowedConfigs;
   }

   public static final Bitmap.Config getDefaultConfig() {
      return defaultConfig;
   }

   /**
    * Null maps to one shared default instance; non-null input is returned as is. The next two
    * methods follow the same rule with their EMPTY constants.
    */
   public static final Headers getOptionsOrDefault(Headers options) {
      Headers result;
      if (options != null) {
         result = options;
      } else {
         result = defaultOptions;
      }

      return result;
   }

   public static final Parameters nonNullOrDefaultL(Parameters parameters) {
      Parameters result;
      if (parameters != null) {
         result = parameters;
      } else {
         result = Parameters.EMPTY;
      }

      return result;
   }

   public static final Tags nonNullOrDefaultF(Tags tags) {
      Tags result;
      if (tags != null) {
         result = tags;
      } else {
         result = Tags.EMPTY;
      }

      return result;
   }

   public static final boolean isVector(Drawable drawable) {
      return drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat;
   }

   /**
    * A BitmapDrawable holding a bitmap reports the bitmap's pixel width. Any other drawable
    * reports its intrinsic width, which Android gives as -1 when it has none.
    */
   public static final int getDrawableWidth(Drawable drawable) {
      BitmapDrawable bitmapDrawable;
      if (drawable instanceof BitmapDrawable) {
         bitmapDrawable = (BitmapDrawable)drawable;
      } else {
         bitmapDrawable = null;
      }

      if (bitmapDrawable != null) {
         Bitmap bitmap = bitmapDrawable.getBitmap();
         if (bitmap != null) {
            return bitmap.getWidth();
         }
      }

      return drawable.getIntrinsicWidth();
   }

   public static final int getDrawableHeight(Drawable drawable) {
      BitmapDrawable bitmapDrawable;
      if (drawable instanceof BitmapDrawable) {
         bitmapDrawable = (BitmapDrawable)drawable;
      } else {
         bitmapDrawable = null;
      }

      if (bitmapDrawable != null) {
         Bitmap bitmap = bitmapDrawable.getBitmap();
         if (bitmap != null) {
            return bitmap.getHeight();
         }
      }

      return drawable.getIntrinsicHeight();
   }

   /**
    * True only for a RealInterceptorChain that reports a cached placeholder; any other chain type
    * gives false.
    */
   public static final boolean isCacheable(Interceptor.Chain chain) {
      boolean result;
      if (chain instanceof RealInterceptorChain && ((RealInterceptorChain)chain).isPlaceholderCached()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final EventListener toTarget(Interceptor.Chain chain) {
      return chain instanceof RealInterceptorChain ? ((RealInterceptorChain)chain).getEventListener() : EventListener.NONE;
   }

   public static final boolean isMainThread() {
      return Checks.areEqual(Looper.myLooper(), Looper.getMainLooper());
   }

   /**
    * Reads the manager from the view's tag without a lock first; only a miss takes the lock. A
    * newly created manager is attached as the view's attach-state listener and stored, so later
    * calls reuse it.
    */
   public static final ViewRequestManager getRequestManager(View view) {
      int tagKey = ResourceIds.coil_request_manager;
      Object tag = view.getTag(tagKey);
      ViewRequestManager requestManager;
      if (tag instanceof ViewRequestManager) {
         requestManager = (ViewRequestManager)tag;
      } else {
         requestManager = null;
      }

      if (requestManager == null) {
         // Checked again under the view's lock so only one manager gets attached
         synchronized (view) {
            Object existing = view.getTag(tagKey);
            ViewRequestManager existingManager = null;
            if (existing instanceof ViewRequestManager) {
               existingManager = (ViewRequestManager)existing;
            }

            if (existingManager != null) {
               requestManager = existingManager;
            } else {
               requestManager = new ViewRequestManager(view);
               view.addOnAttachStateChangeListener(requestManager);
               view.setTag(tagKey, requestManager);
            }
         }
      }

      return requestManager;
   }

   /**
    * The four scale types that keep the whole image inside the bounds give FIT. Every other type,
    * or null, gives FILL; CENTER_CROP, for example, gives FILL.
    */
   public static final Scale getScale(ImageView view) {
      ImageView.ScaleType scaleType = view.getScaleType();
      if (scaleType == null) {
         return Scale.FILL;
      }

      switch (scaleType) {
         case FIT_START:
         case FIT_CENTER:
         case FIT_END:
         case CENTER_INSIDE:
            return Scale.FIT;
         default:
            return Scale.FILL;
      }
   }

   /**
    * A Fixed dimension yields its own value. Any other dimension becomes Integer.MIN_VALUE for
    * FILL or Integer.MAX_VALUE for FIT, the sentinels isMinOrMaxValue detects.
    */
   public static final int toDimension(Dimension dimension, Scale scale) {
      int value;
      if (dimension instanceof Dimension.Fixed) {
         value = ((Dimension.Fixed)dimension).value;
      } else {
         switch (scale) {
            case FILL:
               value = Integer.MIN_VALUE;
               break;
            case FIT:
               value = Integer.MAX_VALUE;
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      return value;
   }

   public static final boolean isAssetUri(Uri uri) {
      boolean result;
      if (Checks.areEqual(uri.getScheme(), "file") && Checks.areEqual(ImageUtils.getFirstPathSegment(uri), "android_asset")) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final String getFirstPathSegment(Uri uri) {
      return CollectionsKt.firstOrNull(uri.getPathSegments());
   }

   // Clamps the parsed value to 0..Integer.MAX_VALUE
   public static final int parseIntOrDefault(String text, int defaultValue) {
      // Text that is not a whole number, or does not fit a long, gives defaultValue. "5000000000"
      // gives Integer.MAX_VALUE and "-7" gives 0.
      Long parsed = StringsKt.toLongOrNull(text);
      if (parsed != null) {
         long value = parsed;
         return value > (long)Integer.MAX_VALUE ? Integer.MAX_VALUE : (value < 0L ? 0 : (int)value);
      }

      return defaultValue;
   }

   // Keeps only the night-mode bits of uiMode
   public static final int getNightMode(Configuration configuration) {
      return configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
   }

   /**
    * Creates the cache directory again if it was removed; the File is returned whether or not
    * mkdirs succeeds.
    */
   public static final File getSafeCacheDir(Context context) {
      File cacheDir = context.getCacheDir();
      cacheDir.mkdirs();
      return cacheDir;
   }

   public static final boolean isMinOrMaxValue(int value) {
      return value == Integer.MIN_VALUE || value == Integer.MAX_VALUE;
   }
}
