/*
 * Renders a round thermometer-and-hygrometer dial by stacking PNG assets on the view canvas: a
 * disk background, a temperature needle, a color band, a humidity needle and a reflection overlay.
 * Which asset each layer uses is chosen by four string codes read from the AppSettings object at
 * the start of every draw, so setModel must run before the first draw. Each asset is decoded once,
 * scaled from 95% of the view's shorter side and kept in a field, and cachedHeight tells the
 * layers whether those cached sizes still match the view. setData stores new readings and
 * schedules a redraw on the main thread, and notifications from an attached ZoomState also trigger
 * redraws.
 */
package com.garteno.thermometerplus.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;

import app.core.AppSettings;
import app.core.ZoomState;

/**
 * Implements Observer only so that the attached ZoomState can request redraws; readings arrive
 * through setData instead.
 */
public class ThermoView extends View implements Observer {

	public Context context;
	/**
	 * Set by onSizeChanged; height and width stay 0 until the first layout, which setData checks
	 * before scheduling a redraw.
	 */
	public int height;
	/**
	 * Height the cached bitmaps were scaled for; a layer decodes and rescales its bitmap whenever
	 * this differs from height.
	 */
	public int cachedHeight;
	public int width;
	/**
	 * 0 doubles as "no reading": drawHumidityNeedle shows the needle_humi_white_na asset for it,
	 * so a true 0% reading is drawn the same way.
	 */
	public float humidity = 0;

	/**
	 * -273 and below mean no reading, for which drawTemperatureNeedle draws the
	 * needle_temp_white_na asset; starting here, that needle shows until setData supplies a higher
	 * value.
	 */
	public float temperature = -273;
	/**
	 * Degrees written by the needle draw methods on each frame and passed to Matrix.postRotate.
	 */
	public float humidityAngle = 0;
	public float temperatureAngle = 0;
	/**
	 * Style codes copied from AppSettings; each draw method compares them with contentEquals, so a
	 * code that no branch lists leaves its layer undrawn, except for the n/a needles, which ignore
	 * needleStyle.
	 */
	public String colorIndex;
	public String diskStyle = null;
	public String unit;
	public String needleStyle;
	public Bitmap blueBitmap;
	public Bitmap orangeBitmap;
	public Bitmap purpleBitmap;
	public Bitmap redBitmap;
	public Bitmap whiteBitmap;
	public Bitmap yellowBitmap;
	public Bitmap greenBitmap;
	public Bitmap tempWhiteNaNeedle;
	public Bitmap humiWhiteNaNeedle;
	public Bitmap humiDarkNeedle;
	public Bitmap humiRedNeedle;
	public Bitmap humiWhiteNeedle;

	public Bitmap diskBlackCBitmap = null;
	public Bitmap diskWhiteCBitmap = null;
	public Bitmap diskBlueCBitmap = null;
	public Bitmap diskBlackFBitmap = null;
	public Bitmap diskWhiteFBitmap = null;
	public Bitmap diskBlueFBitmap = null;

	/**
	 * Replaced in the constructor by a paint with bitmap filtering and anti-aliasing, which every
	 * layer draws with.
	 */
	public Paint paint = new Paint();

	/**
	 * Fraction of the shorter view side the dial fills: on a 400x600 view, 0.95 gives a 380-pixel
	 * dial.
	 */
	public float scale = .95f;
	/**
	 * Shared by every loadBitmap call, each of which sets the same three options before decoding.
	 */
	public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	public boolean loaded = false;

	public Bitmap tempDarkNeedle;
	public Bitmap tempWhiteNeedle;
	public Bitmap tempRedNeedle;
	public Bitmap blackReflection;
	public Bitmap whiteReflection;
	/**
	 * Must be set through setModel before the view draws, since onDraw reads the style codes from
	 * it without a null check.
	 */
	public AppSettings data;
	public ZoomState zoomState;

	public ThermoView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Reads the style codes again on each frame, so the layers always match what AppSettings
	 * returns at draw time.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		colorIndex = data.getColorIndex();
		diskStyle = data.getDiskStyle();
		needleStyle = data.getNeedleStyle();
		unit = data.getUnit();

		canvas.drawColor(Color.TRANSPARENT);
		// Order matters: later layers paint over earlier ones. drawReflection, the last layer,
		// writes the current height into cachedHeight, so every layer sees a pending size change.
		drawDiskBackground(canvas);
		drawTemperatureNeedle(canvas);
		drawColorBand(canvas);
		drawHumidityNeedle(canvas);
		drawReflection(canvas);
	}

	@Override
	public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
		super.onSizeChanged(width, height, oldwidth, oldheight);
		this.width = width;
		this.height = height;
		// -1 makes cachedHeight differ from height after any resize, also one of the width alone,
		// so the next onDraw rescales the cached bitmaps to the new size.
		this.cachedHeight = -1;

	}

	/**
	 * Does nothing when both values equal the stored ones, so repeated identical readings queue no
	 * redraw. The values are stored before the width check, so readings given before layout are
	 * still used on the first draw. invalidate is posted to the main Looper, which lets callers on
	 * other threads use this method.
	 */
	public void setData(float temperature, float humidity) {
		if (temperature != this.temperature || humidity != this.humidity) {
			this.temperature = temperature;
			this.humidity = humidity;
			// Before layout the width is 0: the reading is kept but no redraw is queued.
			if (this.width <= 0) return;
			(new Handler(Looper.getMainLooper())).post(new Runnable() {
				@Override
				public void run() {
					invalidate();
				}
			});
		}
	}
	/**
	 * Stores the settings and copies their style codes at once. Clearing humiWhiteNeedle makes the
	 * next draw with needle style "2" decode that asset again; the other cached bitmaps stay until
	 * the height changes.
	 */
	public void setModel(AppSettings data) {
		loaded = false;
		this.data = data;
		loadStyles();

		humiWhiteNeedle = null;
	}

	/**
	 * Load Bitmap stored in assets
	 *
	 * @param path Path to image (within assets)
	 * @return Bitmap object from the assets folder
	 */
	public final Bitmap loadBitmap(String path) {
		// Decodes assets/<path>.png at its stored pixel size (inScaled false skips density
		// scaling) in ARGB_8888 so transparency is kept for layering; "color_red" reads
		// color_red.png. If the asset can't be opened, the exception is printed and null is
		// returned, and an opened stream is closed whether or not decoding succeeds.
		Bitmap bitmap = null;
		decodeOptions.inScaled = false;
		decodeOptions.inDither = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

		AssetManager assetManager = context.getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(path + ".png");
			bitmap = BitmapFactory.decodeStream(istr, null, decodeOptions);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Draw disk background (if/any)
	 *
	 * @param canvas Drawing canvas
	 */
	public final void drawDiskBackground(Canvas canvas) {

		// Unit "1" selects the disk assets ending in _c and unit "0" those ending in _f; within
		// each, diskStyle "0", "1" and "2" pick black, white and blue. The square disk is centred
		// by moving its corner half its size back from the view centre: on 400x600, smaller is
		// 380, offset is 190 and the corner lands at (10, 110).
		final int w = width;
		final int h = height;
		final int cacheHeight = cachedHeight;
		final int cx = w / 2;
		final int cy = h / 2;
		final Matrix matrix = new Matrix();
		final int smaller = (int) (scale * (w < h ? w : h));
		final int offset = smaller / 2;

		matrix.postTranslate(cx - offset, cy - offset);

		if (this.unit.contentEquals("1")) {
			if (this.diskStyle.contentEquals("0")) {
				// Decodes and scales on first use or when the height changed, then keeps only the
				// scaled copy; otherwise the cached bitmap is reused as is.
				if (diskBlackCBitmap == null || cacheHeight != h) {
					diskBlackCBitmap = loadBitmap("disk_bg_black_c");
					diskBlackCBitmap = Bitmap.createScaledBitmap(diskBlackCBitmap, smaller, smaller, true);
				}
				canvas.drawBitmap(diskBlackCBitmap, matrix, paint);
			}

			if (this.diskStyle.contentEquals("1")) {
				if (diskWhiteCBitmap == null || cacheHeight != h) {
					diskWhiteCBitmap = loadBitmap("disk_bg_white_c");
					diskWhiteCBitmap = Bitmap.createScaledBitmap(diskWhiteCBitmap, smaller, smaller, true);
				}
				canvas.drawBitmap(diskWhiteCBitmap, matrix, paint);
			}

			if (this.diskStyle.contentEquals("2")) {
				if (diskBlueCBitmap == null || cacheHeight != h) {
					diskBlueCBitmap = loadBitmap("disk_bg_blue_c");
					diskBlueCBitmap = Bitmap.createScaledBitmap(diskBlueCBitmap, smaller, smaller, true);
				}
				canvas.drawBitmap(diskBlueCBitmap, matrix, paint);
			}
		}

		if (this.unit.contentEquals("0")) {
			if (this.diskStyle.contentEquals("0")) {
				if (diskBlackFBitmap == null || cacheHeight != h) {
					diskBlackFBitmap = loadBitmap("disk_bg_black_f");
					diskBlackFBitmap = Bitmap.createScaledBitmap(diskBlackFBitmap, smaller, smaller, true);
				}
				canvas.drawBitmap(diskBlackFBitmap, matrix, paint);
			}

			if (this.diskStyle.contentEquals("1")) {
				if (diskWhiteFBitmap == null || cacheHeight != h) {
					diskWhiteFBitmap = loadBitmap("disk_bg_white_f");
					diskWhiteFBitmap = Bitmap.createScaledBitmap(diskWhiteFBitmap, smaller, smaller, true);
				}
				canvas.drawBitmap(diskWhiteFBitmap, matrix, paint);
			}

			if (this.diskStyle.contentEquals("2")) {
				if (diskBlueFBitmap == null || cacheHeight != h) {
					diskBlueFBitmap = loadBitmap("disk_bg_blue_f");
					diskBlueFBitmap = Bitmap.createScaledBitmap(diskBlueFBitmap, smaller, smaller, true);
				}
				canvas.drawBitmap(diskBlueFBitmap, matrix, paint);
			}
		}
	}

	/**
	 * Copies the same four codes that onDraw reads on each frame, so the fields are filled as soon
	 * as the model is set.
	 */
	public void loadStyles() {
		this.colorIndex = data.getColorIndex();
		this.diskStyle = data.getDiskStyle();
		this.needleStyle = data.getNeedleStyle();
		this.unit = data.getUnit();
	}

	/**
	 * Draw color band (if/any)
	 *
	 * @param canvas Drawing canvas
	 */
	public final void drawColorBand(Canvas canvas) {
		// Draws one tinted band for colorIndex "0" to "6", placed the same way as the disk
		// background. The check for "0" stands apart from the else-if chain, but since the codes
		// are different strings, at most one band is drawn.
		final int w = width;
		final int h = height;
		final int cacheHeight = cachedHeight;
		final int cx = w / 2;
		final int cy = h / 2;
		final Matrix matrix = new Matrix();
		final int smaller = (int) (scale * (w < h ? w : h));
		final int offset = smaller / 2;

		matrix.postTranslate(cx - offset, cy - offset);
		if (colorIndex.contentEquals("0")) {
			if (blueBitmap == null || cacheHeight != h) {
				blueBitmap = loadBitmap("color_blue");
				blueBitmap = Bitmap.createScaledBitmap(blueBitmap, smaller, smaller, true);
			}
			canvas.drawBitmap(blueBitmap, matrix, paint);
		}
		if (colorIndex.contentEquals("1")) {
			if (greenBitmap == null || cacheHeight != h) {
				greenBitmap = loadBitmap("color_green");
				greenBitmap = Bitmap.createScaledBitmap(greenBitmap, smaller, smaller, true);
			}
			canvas.drawBitmap(greenBitmap, matrix, paint);
		} else if (colorIndex.contentEquals("2")) {
			if (orangeBitmap == null || cacheHeight != h) {
				orangeBitmap = loadBitmap("color_orange");
				orangeBitmap = Bitmap.createScaledBitmap(orangeBitmap, smaller, smaller, true);
			}
			canvas.drawBitmap(orangeBitmap, matrix, paint);
		} else if (colorIndex.contentEquals("3")) {
			if (purpleBitmap == null || cacheHeight != h) {
				purpleBitmap = loadBitmap("color_purple");
				purpleBitmap = Bitmap.createScaledBitmap(purpleBitmap, smaller, smaller, true);
			}
			canvas.drawBitmap(purpleBitmap, matrix, paint);
		} else if (colorIndex.contentEquals("4")) {
			if (redBitmap == null || cacheHeight != h) {
				redBitmap = loadBitmap("color_red");
				redBitmap = Bitmap.createScaledBitmap(redBitmap, smaller, smaller, true);
			}
			canvas.drawBitmap(redBitmap, matrix, paint);
		} else if (colorIndex.contentEquals("5")) {
			if (whiteBitmap == null || cacheHeight != h) {
				whiteBitmap = loadBitmap("color_white");
				whiteBitmap = Bitmap.createScaledBitmap(whiteBitmap, smaller, smaller, true);
			}
			canvas.drawBitmap(whiteBitmap, matrix, paint);
		} else if (colorIndex.contentEquals("6")) {
			if (yellowBitmap == null || cacheHeight != h) {
				yellowBitmap = loadBitmap("color_yellow");
				yellowBitmap = Bitmap.createScaledBitmap(yellowBitmap, smaller, smaller, true);
			}
			canvas.drawBitmap(yellowBitmap, matrix, paint);
		}
	}

	/**
	 * Draw the humidity needle ( if humidity value available )
	 *
	 * @param canvas Drawing canvas
	 */
	public final void drawHumidityNeedle(final Canvas canvas) {
		// The needle image is smaller/25 wide and 0.4*smaller tall and turns about its own centre
		// (offset, smaller/5); the translation then puts that pivot at about (cx, cy +
		// 0.319*smaller), below the dial centre. On a 400x400 view: smaller 380, offset 7, pivot
		// (7, 76), translation (193, 245.22), so the pivot sits at (200, 321.22).
		final int w = width;
		final int h = height;
		final int cx = w / 2;
		final int cy = h / 2;

		final int cacheHeight = cachedHeight;
		final Matrix matrix = new Matrix();
		final int smaller = (int) (scale * (w < h ? w : h));
		final int offset = smaller / 50;
		// Shadows the height field; only its half is used, to push the pivot down from the centre.
		final double height = smaller * 0.638;

		canvas.save();

		if (humidity != 0) {
			// Maps 0 to 100 onto a 180-degree sweep starting at 270: 50% gives 360 and 100% gives
			// 450, the same as 90.
			humidityAngle = 270 + (1.8f * humidity);
			if (needleStyle.contentEquals("0")) {
				if (humiDarkNeedle == null || cacheHeight != h) {
					humiDarkNeedle = loadBitmap("needle_humi_dark");
					humiDarkNeedle = Bitmap.createScaledBitmap(humiDarkNeedle, smaller / 25, (int) (smaller * 0.4), true);
				}

				matrix.postRotate(humidityAngle, offset, smaller / 5);
				matrix.postTranslate(cx - offset, (float) cy + (float) (height / 2) - smaller / 5);
				canvas.drawBitmap(humiDarkNeedle, matrix, paint);
			}
			if (needleStyle.contentEquals("2")) {
				if (humiWhiteNeedle == null || cacheHeight != h) {
					humiWhiteNeedle = loadBitmap("needle_humi_white");
					humiWhiteNeedle = Bitmap.createScaledBitmap(humiWhiteNeedle, smaller / 25, (int) (smaller * 0.4), true);
				}

				matrix.postRotate(humidityAngle, offset, smaller / 5);
				matrix.postTranslate(cx - offset, (float) cy + (float) (height / 2) - smaller / 5);
				canvas.drawBitmap(humiWhiteNeedle, matrix, paint);
			}
			if (needleStyle.contentEquals("1")) {
				if (humiRedNeedle == null || cacheHeight != h) {
					humiRedNeedle = loadBitmap("needle_humi_red");
					humiRedNeedle = Bitmap.createScaledBitmap(humiRedNeedle, smaller / 25, (int) (smaller * 0.4), true);
				}

				matrix.postRotate(humidityAngle, offset, smaller / 5);
				matrix.postTranslate(cx - offset, (float) cy + (float) (height / 2) - smaller / 5);
				canvas.drawBitmap(humiRedNeedle, matrix, paint);
			}
		} else {
			// With no reading, the n/a needle rests at 270, the angle at which the sweep starts.
			humidityAngle = 270;
			if (humiWhiteNaNeedle == null || cacheHeight != h) {
				humiWhiteNaNeedle = loadBitmap("needle_humi_white_na");
				humiWhiteNaNeedle = Bitmap.createScaledBitmap(humiWhiteNaNeedle, smaller / 25, (int) (smaller * 0.4), true);
			}

			matrix.postRotate(humidityAngle, offset, smaller / 5);
			matrix.postTranslate(cx - offset, (float) cy + (float) (height / 2) - smaller / 5);
			canvas.drawBitmap(humiWhiteNaNeedle, matrix, paint);
		}
	}

	public void setForecastIcon(int iconNumber) {

	}

	/**
	 * Overlays a gloss image for disk styles "0" and "1" only; style "2" gets none. The canvas is
	 * first translated to the view centre, so drawing at -smaller/2 puts the image's corner on the
	 * dial's corner.
	 */
	public final void drawReflection(Canvas canvas) {
		final int w = width;
		final int h = height;
		final int cacheHeight = cachedHeight;
		final int cx = w / 2;
		final int cy = h / 2;

		final int smaller = (int) (scale * (w < h ? w : h));

		canvas.save();
		canvas.translate(cx, cy);
		if (diskStyle.contentEquals("0")) {
			if (blackReflection == null || cacheHeight != h) {
				blackReflection = loadBitmap("reflection_black");
				blackReflection = Bitmap.createScaledBitmap(blackReflection, smaller, smaller, true);
			}
			canvas.drawBitmap(blackReflection, -smaller / 2, -smaller / 2, paint);
		}
		if (diskStyle.contentEquals("1")) {
			if (whiteReflection == null || cacheHeight != h) {
				whiteReflection = loadBitmap("reflection_white");
				whiteReflection = Bitmap.createScaledBitmap(whiteReflection, smaller, smaller, true);
			}
			canvas.drawBitmap(whiteReflection, -smaller / 2, -smaller / 2, paint);
		}
		// Assigned only after every layer of this frame has compared against the old value, so one
		// mismatch makes each layer drawn in this frame rescale, not just the first one.
		cachedHeight = h;
	}

	/**
	 * Draw temperature needle
	 *
	 * @param canvas Drawing canvas
	 */
	public final void drawTemperatureNeedle(Canvas canvas) {
		// Unlike the other layers, smaller here is the unscaled shorter side and size applies
		// scale. The needle image is size/10 wide and size tall and pivots on its centre (size/20,
		// size/2), which the translation puts on the view centre: on 400x600, size is 380, pivot
		// (19, 190), translation (181, 110), so the pivot lands at (200, 300).
		final int w = width;
		final int h = height;
		final int cacheHeight = cachedHeight;
		final int cx = w / 2;
		final int cy = h / 2;
		final Matrix matrix = new Matrix();
		final int smaller = w < h ? w : h;

		/* Draw Temperature Needle */
		if (temperature <= -273) {
			// temperature is at most -273 in this branch, so temp is always 0 and the n/a needle
			// rests at 330 for unit "1" or 270 for unit "0".
			if (unit.contentEquals("1")) {
				float temp = temperature < 0 ? 0 : temperature;
				temperatureAngle = 330 + (3f * temp);
			} else if (unit.contentEquals("0")) {
				float temp = temperature < 0 ? 0 : temperature;
				temperatureAngle = 270 + (1.8f * temp);
			}
			final int size = (int) (smaller * scale);

			if (tempWhiteNaNeedle == null || cacheHeight != h) {
				tempWhiteNaNeedle = loadBitmap("needle_temp_white_na");
				tempWhiteNaNeedle = Bitmap.createScaledBitmap(tempWhiteNaNeedle, size / 10, (int) (size * 1f), true);
			}

			matrix.postRotate(temperatureAngle, size / 20, (int) (size / 2 * 1f));
			matrix.postTranslate(cx - size / 20, cy - (int) (size / 2 * 1f));
			canvas.drawBitmap(tempWhiteNaNeedle, matrix, paint);

		} else {

			/* Draw Temperature Needle */
			if (unit.contentEquals("1")) {
				// Unit "1" turns 3 degrees per step from 330 and unit "0" turns 1.8 degrees per
				// step from 270: 20 in unit "1" gives 390, the same as 30, and 68 in unit "0"
				// gives 392.4. A unit code not listed here leaves the angle from the previous
				// frame.
				temperatureAngle = 330 + (3f * temperature);
			} else if (unit.contentEquals("0")) {
				temperatureAngle = 270 + (1.8f * temperature);
			}
			final int size = (int) (smaller * scale);
			if (needleStyle.contentEquals("0")) {
				if (tempDarkNeedle == null || cacheHeight != h) {
					tempDarkNeedle = loadBitmap("needle_temp_dark");
					tempDarkNeedle = Bitmap.createScaledBitmap(tempDarkNeedle, size / 10, (int) (size * 1f), true);
				}
				matrix.postRotate(temperatureAngle, size / 20, (int) (size / 2 * 1f));
				matrix.postTranslate(cx - size / 20, cy - (int) (size / 2 * 1f));
				canvas.drawBitmap(tempDarkNeedle, matrix, paint);
			}

			if (needleStyle.contentEquals("2")) {
				if (tempWhiteNeedle == null || cacheHeight != h) {
					tempWhiteNeedle = loadBitmap("needle_temp_white");
					tempWhiteNeedle = Bitmap.createScaledBitmap(tempWhiteNeedle, size / 10, (int) (size * 1f), true);
				}
				matrix.postRotate(temperatureAngle, size / 20, (int) (size / 2 * 1f));
				matrix.postTranslate(cx - size / 20, cy - (int) (size / 2 * 1f));
				canvas.drawBitmap(tempWhiteNeedle, matrix, paint);
			}

			if (needleStyle.contentEquals("1")) {
				if (tempRedNeedle == null || cacheHeight != h) {
					tempRedNeedle = loadBitmap("needle_temp_red");
					tempRedNeedle = Bitmap.createScaledBitmap(tempRedNeedle, size / 10, (int) (size * 1f), true);
				}
				matrix.postRotate(temperatureAngle, size / 20, (int) (size / 2 * 1f));
				matrix.postTranslate(cx - size / 20, cy - (int) (size / 2 * 1f));
				canvas.drawBitmap(tempRedNeedle, matrix, paint);
			}
		}
	}

	/**
	 * Releases the pixel memory of the cached bitmaps named below, each through recycleBitmap.
	 */
	public void recycleAll() {
		recycleBitmap(blueBitmap);
		recycleBitmap(greenBitmap);
		recycleBitmap(orangeBitmap);
		recycleBitmap(purpleBitmap);
		recycleBitmap(redBitmap);
		recycleBitmap(whiteBitmap);
		recycleBitmap(yellowBitmap);

		recycleBitmap(diskBlackCBitmap);
		recycleBitmap(diskWhiteCBitmap);
		recycleBitmap(diskBlueCBitmap);

		recycleBitmap(diskBlackFBitmap);
		recycleBitmap(diskWhiteFBitmap);
		recycleBitmap(diskBlueFBitmap);

		recycleBitmap(tempDarkNeedle);
		recycleBitmap(tempWhiteNeedle);
		recycleBitmap(tempRedNeedle);

		recycleBitmap(humiWhiteNeedle);
		recycleBitmap(humiWhiteNaNeedle);
		recycleBitmap(humiDarkNeedle);
		recycleBitmap(humiRedNeedle);
		recycleBitmap(blackReflection);
		recycleBitmap(whiteReflection);

	}

	/**
	 * Skips null fields and bitmaps already recycled, so recycleAll can run more than once without
	 * recycling a bitmap twice.
	 */
	public final void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Removes this view from the previous ZoomState before observing st, so only the newest state
	 * triggers redraws; st must not be null because addObserver is called on it. The final
	 * invalidate queues a redraw without waiting for a notification.
	 */
	public void setZoomState(ZoomState st) {
		if (zoomState != null) {
			zoomState.deleteObserver(ThermoView.this);
		}
		zoomState = st;
		zoomState.addObserver(ThermoView.this);
		invalidate();
	}

	/**
	 * Any notification from the observed ZoomState, whatever its argument, just queues a redraw.
	 */
	@Override
	public void update(Observable observable, Object o) {
		invalidate();
	}
}
