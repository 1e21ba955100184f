/*
 * Gathers the app's pressure utilities: unit conversion and formatting driven by the
 * sett_pressure_units preference, sea-level and altitude math, trend and forecast text, sensor,
 * permission and connectivity checks, and notification posting. The instance side moves history
 * data in and out through document pickers, AsyncTask inner classes and a CSV writer. These share
 * the activity, history and reading fields, and each entry point that takes an Activity stores it
 * first, because the tasks, dialogs and toasts all read it. Work runs on worker threads and
 * reports back through showMessageDialog or showToast, and ResultDialogRunnable shows the final
 * dialog on the UI thread. The static density field is set by the constructor and feeds dpToPx.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.garteno.thermometerplus.App;
import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.data.AppDatabase;
import com.garteno.thermometerplus.view.impl.MainActivity;
import com.garteno.thermometerplus.worker.AviationWeatherWorker;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class PressureHelper {
    /**
     * Set only by the three-argument constructor. DatabaseImportTask opens the database through
     * it, while the other tasks use activity.
     */
    public Context context;
    /**
     * History access for the CSV import and export. When it is null, CsvImportTask and
     * buildForecast take it from the App's data manager, and chooseHistoryExportFile replaces it.
     */
    public AsyncDaoWrapper history;
    /**
     * Settings that hold the latest readings. hasReadingData loads them from the App when this is
     * null.
     */
    public AppSettings reading;
    /**
     * Activity used for dialogs, toasts, the content resolver and window flags. pickFile,
     * exportDatabase, exportHistoryFile and importFromFile set it, so one of them must run before
     * any task or message method.
     */
    public Activity activity;
    /**
     * Screen density shared by every instance and read by the static dpToPx. It stays 0 until
     * loadDensity runs, and until then dpToPx returns 0 for every input.
     */
    public static float density;

    /**
     * Leaves every field null and does not load density. hasReadingData and the CSV import fill
     * reading and history lazily, but context stays null.
     */
    public PressureHelper() {
    }

    public PressureHelper(Context context, AsyncDaoWrapper history, AppSettings reading) {
        this.context = context;
        this.history = history;
        this.reading = reading;
        // Overwrites the shared static density, so the most recently constructed helper decides
        // what dpToPx returns.
        loadDensity(context);
    }


//-------------------------------------------------------class DatabaseExportTask -------------------------------------------
public class DatabaseExportTask extends AsyncTask<Uri, Boolean, Boolean> {
    /**
     * Copies the raw database file to a document Uri on a worker thread while a non-cancelable
     * progress dialog shows on the UI thread. The dialog field is shared between onPreExecute and
     * onExportFinished.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Outcome of the last doInBackground run, which is also returned as the task result.
     */
    public boolean success = false;
    /**
     * Set when less than 1 MB is free. onExportFinished checks it only after the result is false,
     * to pick the low-space message.
     */
    public boolean lowMemory = false;
    /**
     * Kept from doInBackground so that onExportFinished can show the file's name and offer
     * sharing.
     */
    public Uri exportUri;

    @Override
    public void onPreExecute() {
        // Needs activity to be set already; exportDatabase stores it before calling execute.
        progressDialog = new ProgressDialog(PressureHelper.this.activity);
        progressDialog.setMessage(PressureHelper.this.activity.getString(R.string.export_history));
        progressDialog.setCancelable(false);
        progressDialog.show();


    }

    @Override
    public Boolean doInBackground(Uri... uris) {
        success = false;
        Uri uri = uris[0];

        try {

            AppDatabase database = AppDatabase.getDatabase(PressureHelper.this.activity);
            // Checks that the copy runs off the main thread before any file is touched.
            database.assertNotMainThread();
            // Write-ahead logging is switched off for the copy and back on afterwards, because
            // only the main database file is copied.
            AppDatabase.getDatabase(PressureHelper.this.activity).getOpenHelper().getWritableDatabase().disableWriteAheadLogging();

            exportUri = uri;

            File currentDB = activity.getDatabasePath("thermometerplus.db");

            File f = new File(PressureHelper.this.activity.getFilesDir().getAbsoluteFile().toString());

            // Free space is cut to whole megabytes by integer division, so the check below is true
            // only when less than 1 MB remains. For example, 900 KB gives 921600 / 1024 / 1024 =
            // 0.
            long freeMemo = f.getFreeSpace() / 1024;
            freeMemo = freeMemo / 1024;
            if (freeMemo < 0.1) {
                lowMemory = true;

            } else {

                // The source is the app's own database file. The destination is opened in write
                // mode through the content resolver.
                FileInputStream src = new FileInputStream(currentDB);

                ParcelFileDescriptor pfd = PressureHelper.this.activity.getContentResolver().openFileDescriptor(
                        uri, "w");
                FileOutputStream fileOutputStream = new FileOutputStream(
                        pfd.getFileDescriptor());

                FileChannel inC = null;
                FileChannel outC = null;
                inC = src.getChannel();
                outC = fileOutputStream.getChannel();
                // transferFrom copies inC.size() bytes, starting at position 0 of the destination.
                outC.transferFrom(inC, 0, inC.size());
                src.close();
                fileOutputStream.close();
                inC.close();
                outC.close();

                success = true;
            }

            AppDatabase.getDatabase(PressureHelper.this.activity).getOpenHelper().getWritableDatabase().enableWriteAheadLogging();
        } catch (Exception e) {

            // Any I/O or database failure becomes a false result. lowMemory stays false here, so
            // the generic failure message is shown.
            success = false;
        }
        return success;
    }

    @Override
    public void onPostExecute(Boolean result) {
        onExportFinished(result);
    }

    /**
     * Runs on the UI thread. It closes the progress dialog and then shows one of three messages.
     * Only the success message carries the Uri and a share button, and it formats the document's
     * display name into the string.
     */
    public void onExportFinished(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String message ;
        if (result) {
            String path = DocumentFile.fromSingleUri(PressureHelper.this.activity, exportUri).getName();
            message = PressureHelper.this.activity.getString(R.string.export_database_success);
            PressureHelper.this.showMessageDialog(String.format(message, path), exportUri, true);
        } else if (lowMemory) {
            message = PressureHelper.this.activity.getString(R.string.export_history_low_memo);
            PressureHelper.this.showMessageDialog(message, null, false);
        } else {
            message = PressureHelper.this.activity.getString(R.string.export_history_failed);
            PressureHelper.this.showMessageDialog(message, null, false);
        }
        // Clears the keep-screen-on flag on the activity window whatever the result.
        PressureHelper.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
//-------------------------------------------------------class DatabaseImportTask -------------------------------------------
public class DatabaseImportTask extends AsyncTask<Uri, Boolean, Boolean> {
    /**
     * Replaces the app's database file with the bytes of a picked document, on a worker thread,
     * while a non-cancelable progress dialog shows.
     */
    public ProgressDialog progressDialog = null;
    public boolean success = false;

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(PressureHelper.this.activity);
        progressDialog.setMessage(PressureHelper.this.activity.getString(R.string.import_history_dialog));
        progressDialog.setCancelable(false);
        progressDialog.show();


    }

    @Override
    public Boolean doInBackground(Uri... uris) {
        Uri uri = uris[0];
        success = false;

        try {
            // The database handle comes from the context field, which only the three-argument
            // constructor sets. The file path comes from activity.
            AppDatabase database = AppDatabase.getDatabase(PressureHelper.this.context);
            database.assertNotMainThread();
            AppDatabase.getDatabase(PressureHelper.this.context).getOpenHelper().getWritableDatabase().disableWriteAheadLogging();

            File currentDB = activity.getDatabasePath("thermometerplus.db");

            ParcelFileDescriptor pfd = PressureHelper.this.activity.getContentResolver().
                    openFileDescriptor(uri, "r");

            FileInputStream src = new FileInputStream(pfd.getFileDescriptor());
            // Opening this output stream truncates the current database file before the copy
            // starts.
            FileOutputStream dst = new FileOutputStream(currentDB);
            FileChannel inC = src.getChannel();
            FileChannel outC = dst.getChannel();
            outC.transferFrom(inC, 0, inC.size());
            src.close();
            dst.close();
            inC.close();
            outC.close();
            success = true;

        } catch (Exception e) {
            success = false;
        }
        // Runs after the catch, so logging is switched back on whether or not the copy succeeded.
        AppDatabase.getDatabase(PressureHelper.this.context).getOpenHelper().getWritableDatabase().enableWriteAheadLogging();

        return success;
    }

    @Override
    public void onPostExecute(Boolean result) {
        onImportFinished(result);
    }

    /**
     * The null check covers a task whose onPreExecute never ran. This task reports its result by
     * toast only, never by dialog.
     */
    public void onImportFinished(Boolean result) {
        if (progressDialog != null)
        {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (result) {
            showToast(PressureHelper.this.activity.getString(R.string.import_database_success));
        } else {
            showToast(PressureHelper.this.activity.getString(R.string.import_history_failed));
        }

        PressureHelper.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

//-------------------------------------------------------class CsvImportTask -------------------------------------------
public class CsvImportTask extends AsyncTask<Uri, Boolean, Boolean> {
    /**
     * Replaces the history with rows parsed from a picked CSV file, on a worker thread, while a
     * non-cancelable progress dialog shows.
     */
    public ProgressDialog progressDialog = null;
    public boolean success = false;

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(PressureHelper.this.activity);
        progressDialog.setMessage(PressureHelper.this.activity.getString(R.string.import_history_dialog));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Uri... uris) {
        Uri uri = uris[0];
        success = false;

        try {
            AppDatabase database = AppDatabase.getDatabase(PressureHelper.this.activity);
            database.assertNotMainThread();

            InputStream csvFileData = PressureHelper.this.activity.getContentResolver().openInputStream(uri);
            // InputStreamReader without a charset decodes the file with the platform default
            // charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(csvFileData));

            try {
                CSVReader csvReader;
                csvReader = new CSVReader(reader);

                if (PressureHelper.this.history == null) {
                    // Takes the App's data manager when the helper was built without a history.
                    PressureHelper.this.history = ((App) PressureHelper.this.activity.getApplication()).getDataManager();
                }

                // The whole file is read first, so an unreadable file, or one without a history
                // row, leaves the existing history as it was.
                List<HistoryEntity> rows = new ArrayList<>();

                while (true) {
                    // readNext returns null at end of file, which ends the loop. The header row is
                    // read as well, but its pressure cell is text, so it falls back to 0 and is
                    // dropped.
                    String[] lineData = csvReader.readNext();

                    if (lineData != null) {

                        Date d = null;
                        float p = 0;

                        try {
                            // This current-time value only survives if parse throws before
                            // assigning. A bad date keeps the import time, so d is never null at
                            // the check below. The date is read with US symbols, as the export
                            // writes it.
                            d = new Date(System.currentTimeMillis());
                            d = new SimpleDateFormat(getDateTimeFormat(PressureHelper.this.activity).toPattern(), Locale.US).parse(lineData[1]);
                        } catch (Exception e) {
                        }
                        try {
                            // Columns as the export writes them: no, date, temperature, humidity,
                            // pressure. A row with fewer than five columns or a non-numeric
                            // pressure falls back to 0, and the row is skipped.
                            p = Float.parseFloat(lineData[4]);
                        } catch (Exception e2) {
                            p = 0;
                        }
                        // Rows with pressure exactly 0 are dropped. A temperature or humidity that
                        // is not a number (the export writes "null" for a missing one) stays null.
                        if (p != 0 && d != null) {
                            // The timestamp is stored as epoch milliseconds from the parsed date.
                            // Temperature is column 2 and humidity column 3.
                            HistoryEntity h = new HistoryEntity(parseColumn(lineData[2]), parseColumn(lineData[3]), p, d.getTime());
                            rows.add(h);
                        }
                    } else {
                        break;
                    }
                }

                if (!rows.isEmpty()) {
                    // The history is cleared on this thread, so none of the saves below can run
                    // before it.
                    PressureHelper.this.history.dao.deleteAll();
                    for (HistoryEntity h : rows) {
                        PressureHelper.this.history.saveAsync(h);
                    }
                    success = true;
                }
            } catch (Exception e) {
                // Any failure inside the reader block is logged and reported as false.
                e.printStackTrace();
                success = false;
            }

        } catch (Exception e) {
            success = false;
        }

        return success;
    }

    @Override
    public void onPostExecute(Boolean result) {
        onImportFinished(result);
    }

    /**
     * Runs on the UI thread and reports by toast. The keep-screen-on flag is cleared in a later
     * message on the main looper.
     */
    public void onImportFinished(Boolean result) {
        if (progressDialog != null)
        {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        String msg;
        if (result) {
            msg = PressureHelper.this.activity.getString(R.string.import_database_success);
            PressureHelper.this.showToast(msg);
        } else {
            msg = PressureHelper.this.activity.getString(R.string.import_history_failed);
            PressureHelper.this.showToast(msg);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> releaseScreenOn());
    }
    /**
     * Any exception from the window is ignored, so clearing the flag never throws out of the
     * posted message.
     */
    private void releaseScreenOn() {

        if (PressureHelper.this.activity != null) {

            try {
                PressureHelper.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null instead of throwing for a non-numeric or null cell, for example "null" or
     * "abc".
     */
    private Float parseColumn(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return null;
        }
    }
}

/**
 * Formats a pressure in hPa for display in the chosen unit. For example, 1013.25 in inHg gives
 * 1013.25 × 0.02953 ≈ "29.921". An unknown unit id returns "".
 */
public static String formatPressure(Context context, double pressure) {
    // The unit id comes from the sett_pressure_units preference and defaults to "6" (hPa). Each id
    // is tested in turn, and only the matching branch sets the result.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String unitId = prefs.getString("sett_pressure_units", "6");
    String result = "";

    // DecimalFormat uses the default locale's symbols, so the same value may print with a decimal
    // comma in some locales.
    NumberFormat formatter1 = new DecimalFormat("0.0");
    NumberFormat formatter2 = new DecimalFormat("0.00");
    NumberFormat formatter3 = new DecimalFormat("0.000");

    // mb and hPa are the same size, so both branches only format the stored value.
    if (unitId.contentEquals("0")) // mb
    {
        result = formatter2.format(pressure);
    }

    if (unitId.contentEquals("1")) // inhg
    {
        result = formatter3.format(pressure * 0.02953f);
    }

    if (unitId.contentEquals("2")) // kpa
    {
        result = formatter3.format(pressure * 0.1f);
    }

    if (unitId.contentEquals("3")) // atm
    {
        result = formatter3.format(pressure * 0.000986923266f);
    }

    if (unitId.contentEquals("4")) // torr
    {
        // Torr and mmHg share the factor 0.750061683, so 1013.25 hPa shows as about "760.00" in
        // both.
        result = formatter2.format(pressure * 0.750061683f);
    }

    if (unitId.contentEquals("5")) // psi
    {
        result = formatter3.format(pressure * 0.014503774f);
    }

    if (unitId.contentEquals("6")) // hpa
    {
        result = formatter2.format(pressure);
    }

    if (unitId.contentEquals("7")) // mmhg
    {
        result = formatter2.format(pressure * 0.750061683f);
    }

    return result;
}

/**
 * Returns the localized label for the same unit ids that formatPressure uses, or "" for an unknown
 * id. formatPressureWithUnit joins the two.
 */
public static String getPressureUnitLabel(Context context) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String unitId = prefs.getString("sett_pressure_units", "6");
    String result = "";

    if (unitId.contentEquals("0")) // mb
    {
        result = context.getResources().getString(R.string.mb);
    }

    if (unitId.contentEquals("1")) // inhg
    {
        result = context.getResources().getString(R.string.inhg);
    }

    if (unitId.contentEquals("2")) // kpa
    {
        result = context.getResources().getString(R.string.kpa);
    }

    if (unitId.contentEquals("3")) // atm
    {
        result = context.getResources().getString(R.string.atm);
    }

    if (unitId.contentEquals("4")) // torr
    {
        result = context.getResources().getString(R.string.torr);
    }

    if (unitId.contentEquals("5")) // psi
    {
        result = context.getResources().getString(R.string.psi);
    }

    if (unitId.contentEquals("6")) // hpa
    {
        result = context.getResources().getString(R.string.hpa);
    }

    if (unitId.contentEquals("7")) // mmhg
    {
        result = context.getResources().getString(R.string.mmhg);
    }

    return result;

}

/**
 * Maps each listed accented lower-case and upper-case vowel, and the barred d, to its plain
 * letter, with one regex pass per letter group. Characters not listed, including other accented
 * letters, are kept as they are.
 */
public static String removeVietnameseAccents(String s) {
    String result = s;
    // Remove accent
    result = result.replaceAll("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ", "a");
    result = result.replaceAll("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ", "e");
    result = result.replaceAll("ì|í|ị|ỉ|ĩ", "i");
    result = result.replaceAll("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ", "o");
    result = result.replaceAll("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ", "u");
    result = result.replaceAll("ỳ|ý|ỵ|ỷ|ỹ", "y");

    result = result.replaceAll("đ", "d");

    // Upper case
    result = result.replaceAll("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ", "A");
    result = result.replaceAll("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ", "E");
    result = result.replaceAll("Ì|Í|Ị|Ỉ|Ĩ", "I");
    result = result.replaceAll("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ", "O");
    result = result.replaceAll("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ", "U");
    result = result.replaceAll("Ỳ|Ý|Ỵ|Ỷ|Ỹ", "Y");
    result = result.replaceAll("Đ", "D");

    return result;
}

/**
 * True when the sensor manager lists at least one relative-humidity sensor.
 */
public static boolean hasHumiditySensor(Context context) {
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    List<Sensor> humiditySensorList = sensorManager.getSensorList(Sensor.TYPE_RELATIVE_HUMIDITY);
    return humiditySensorList.size() > 0;
}


/**
 * This is the inverse direction of formatPressure: it divides by the same factors to turn a value
 * in the chosen unit back into hPa. For example, 30 inHg / 0.02953 ≈ "1015.917".
 */
public static String formatInputPressure(Context context, double pressure) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String unitId = prefs.getString("sett_pressure_units", "6");
    String result = "";

    NumberFormat formatter1 = new DecimalFormat("0.0");
    NumberFormat formatter2 = new DecimalFormat("0.00");
    NumberFormat formatter3 = new DecimalFormat("0.000");

    if (unitId.contentEquals("0")) // mb
    {
        result = formatter2.format(pressure);
    }

    if (unitId.contentEquals("1")) // inhg
    {
        result = formatter3.format(pressure / 0.029529988765716553);
    }

    if (unitId.contentEquals("2")) // kpa
    {
        result = formatter3.format(pressure / 0.1f);
    }

    if (unitId.contentEquals("3")) // atm
    {
        // For example, 1 atm / 0.000986923266 ≈ "1013.250" hPa.
        result = formatter3.format(pressure / 0.000986923266f);
    }

    if (unitId.contentEquals("4")) // torr
    {
        result = formatter2.format(pressure / 0.750061683f);
    }

    if (unitId.contentEquals("5")) // psi
    {
        result = formatter3.format(pressure / 0.014503774f);
    }

    if (unitId.contentEquals("6")) // hpa
    {
        result = formatter2.format(pressure);
    }

    if (unitId.contentEquals("7")) // mmhg
    {
        result = formatter2.format(pressure / 0.750061683f);
    }


    return result;
}


/**
 * True when the sensor manager lists at least one ambient-temperature sensor.
 */
public static boolean hasTemperatureSensor(Context context) {
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    List<Sensor> temperatureSensorList = sensorManager.getSensorList(Sensor.TYPE_AMBIENT_TEMPERATURE);
    return temperatureSensorList.size() > 0;
}


/**
 * Uses the same conversions as formatPressure but fewer decimals for mb, hPa and kPa.
 * DecimalFormat rounds half-even, so 1013.25 hPa gives "1013.2".
 */
public static String formatPressureCompact(Context context, double pressure) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String unitId = prefs.getString("sett_pressure_units", "6");
    String result = "";

    NumberFormat formatter1 = new DecimalFormat("0.0");
    NumberFormat formatter2 = new DecimalFormat("0.00");
    NumberFormat formatter3 = new DecimalFormat("0.000");

    if (unitId.contentEquals("0")) // mb
    {
        result = formatter1.format(pressure);
    }

    if (unitId.contentEquals("1")) // inhg
    {
        result = formatter3.format(pressure * 0.02953f);
    }

    if (unitId.contentEquals("2")) // kpa
    {
        // kPa drops to two decimals, so 1013.25 hPa becomes "101.33".
        result = formatter2.format(pressure * 0.1f);
    }

    if (unitId.contentEquals("3")) // atm
    {
        result = formatter3.format(pressure * 0.000986923266f);
    }

    if (unitId.contentEquals("4")) // torr
    {
        result = formatter2.format(pressure * 0.750061683f);
    }

    if (unitId.contentEquals("5")) // psi
    {
        result = formatter3.format(pressure * 0.014503774f);
    }

    if (unitId.contentEquals("6")) // hpa
    {
        result = formatter1.format(pressure);
    }

    if (unitId.contentEquals("7")) // mmhg
    {
        result = formatter2.format(pressure * 0.750061683f);
    }


    return result;
}


// Parses "latitude;longitude"
public static Location parseManualLocation(String v) {
    if (TextUtils.isEmpty(v)) {
        return null;
    }

    if (!v.contains(";")) {
        return null;
    }


    // A trailing separator yields a single item: "48.85;" splits to ["48.85"] and returns null.
    // "48.85;2.29" gives a Location whose provider is "Manual".
    String[] item = v.split(";");

    if (item.length != 2) {
        return null;
    }

    Location l = new Location("Manual");
    // A part that is not a number throws NumberFormatException to the caller.
    l.setLatitude(Double.parseDouble(item[0]));
    l.setLongitude(Double.parseDouble(item[1]));

    return l;

}

/**
 * Tries the store app's details page for this package. If starting it throws, for example when no
 * app handles that scheme, it falls back to a web address, and that second start is not caught.
 */
public static void openStorePage(Context context) {
    String packageName = context.getPackageName();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=" + packageName));
    try {
        context.startActivity(intent);
    } catch (Exception e) {
        intent.setData(Uri.parse("http://developer.example"));
        context.startActivity(intent);
    }
}

// Converts "<value> ft|mi|km|m" to meters
public static int parseDistanceMeters(String distance) {
    // Suffixes are tested in the order ft, mi, km, and anything else is read as metres. For
    // example, "500 ft" gives 152, "2 mi" gives 3218 and "1.5 km" gives 1500, because the cast
    // truncates toward zero.
    return (int) (distance.endsWith("ft") ? feetToMeters(parseUnitValue(distance, "ft"))
            : distance.endsWith("mi") ? milesToMeters(parseUnitValue(distance, "mi"))
            : distance.endsWith("km") ? parseUnitValue(distance, "km") * 1000.0f : parseUnitValue(distance, "m"));
}

/**
 * Sets the developer page address as the intent's data and returns the same intent, so calls can
 * be chained.
 */
public static Intent setDeveloperPage(Intent intent) {
    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
    return intent;
}

public static float parseUnitValue(String value, String unit) {
    // Removes " unit" together with its leading space, then trims. So "2.5 km" gives 2.5, while
    // "2.5km" keeps its suffix and throws NumberFormatException.
    return Float.valueOf(value.replace(" " + unit, "").trim());
}


/**
 * Stores the activity for later tasks and asks for any openable document of any type. The activity
 * receives the result with request code 103.
 */
public void pickFile(Activity activity) {
    this.activity = activity;
    Intent mRequestFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    mRequestFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
    mRequestFileIntent.setType("*/*");
    activity.startActivityForResult(mRequestFileIntent, 103);
}

/**
 * Sends the document with ACTION_SEND. The subject is the app name, and the text is a message
 * formatted with the app name and package name. If the chooser cannot start, the exception is only
 * logged.
 */
public void shareFile(Uri uri) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

    sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(com.karumi.dexter.R.string.app_name));

    String mess = this.activity.getString(R.string.export_share_message);

    sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(mess, this.activity.getString(com.karumi.dexter.R.string.app_name), this.activity.getPackageName() ));

    try {
        this.activity.startActivity(Intent.createChooser(sendIntent,
                this.activity.getString(R.string.export_share)));
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Stores the activity before execute, because onPreExecute builds the progress dialog from it on
 * the calling thread. AsyncTask.execute itself must be called on the UI thread.
 */
public void exportDatabase(Activity context, Uri uri) {
    this.activity = context;

    DatabaseExportTask backupTask = new DatabaseExportTask();
    backupTask.execute(uri);
}

/**
 * Stores the history to export and asks for a new CSV document named "TMPData" plus
 * buildFileTimestamp() plus ".csv". The activity receives the chosen Uri with request code 100.
 */
public void chooseHistoryExportFile(Activity context, AsyncDaoWrapper _history) {
    history = _history;

    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);

    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("text/csv");

    intent.putExtra(Intent.EXTRA_TITLE, "TMPData" + buildFileTimestamp() + ".csv");

    context.startActivityForResult(intent, 100);
}

/**
 * Builds a two-digit year followed by month, day, hour, minute and second, with no padding. Month
 * is 0-based and HOUR is the 12-hour field, so the 5th day of the third month at 14:07:09 appends
 * 2, 5, 2, 7 and 9.
 */
public final String buildFileTimestamp() {
    String timestamp = new SimpleDateFormat("yy", Locale.US).format(Calendar.getInstance().getTime());

    Calendar d = Calendar.getInstance();

    timestamp += d.get(Calendar.MONTH) + "" + d.get(Calendar.DAY_OF_MONTH) + "" + d.get(Calendar.HOUR) + "" + d.get(Calendar.MINUTE)
            + "" + d.get(Calendar.SECOND);

    return timestamp;
}

/**
 * Shows a long toast on the stored activity, which callers must have set first.
 */
public void showToast(String msg) {
    Toast t = Toast.makeText(this.activity, msg, Toast.LENGTH_LONG);
    t.setText(msg);
    t.show();
}

/**
 * Stores the activity, then writes the history CSV to the given document.
 */
public void exportHistoryFile(Activity context, Uri uri) {
    this.activity = context;
    exportHistory(uri);
}

/**
 * Writes all history as CSV with columns for index, date, temperature, humidity and pressure. The
 * date uses the device's date pattern with US symbols, as the CSV import parses it.
 */
public final void exportHistory(Uri uri) {
    final ProgressDialog progressDialog = new ProgressDialog(this.activity);

    java.text.DateFormat dateFormat = DateFormat.getDateFormat(this.activity);
    String datePattern = ((SimpleDateFormat) dateFormat).toLocalizedPattern();
    // On 12-hour devices the time part is hour, minutes and an AM/PM marker. On 24-hour devices it
    // is hour, minutes and seconds.
    String timePattern = " hh:mm aa";

    if (DateFormat.is24HourFormat(this.activity)) {
        timePattern = " HH:mm:ss";
    }

    final SimpleDateFormat sdf = new SimpleDateFormat(datePattern + timePattern, Locale.US);
    // Free space is again in whole megabytes, so the low-space message appears only when less than
    // 1 MB is free.
    long freeMemo = new File(this.activity.getFilesDir().getAbsoluteFile().toString()).getFreeSpace() / 1024 / 1024;
    if (freeMemo < 0.1) {
        System.out.println("Please check" + freeMemo);
        showMessageDialog(this.activity.getString(R.string.export_history_low_memo), null, false);
    } else {
        // The callback receives all history rows and does the write. It reports through
        // showMessageDialog, which moves to the UI thread by itself.
        HistoryRowsCallback<List<HistoryEntity>> callback = new HistoryRowsCallback<List<HistoryEntity>>() {
            @Override
            public void onResult(List<HistoryEntity> historyEntities) {
                boolean success = false;

                try {
                    OutputStream outputStream = PressureHelper.this.activity.getContentResolver().openOutputStream(uri);

                    OutputStreamWriter out = new OutputStreamWriter(outputStream);
                    CSVWriter writer = new CSVWriter(out);

                    String[] header = {PressureHelper.this.activity.getString(R.string.export_no), PressureHelper.this.activity.getString(R.string.export_date),
                            PressureHelper.this.activity.getString(R.string.export_temperature), PressureHelper.this.activity.getString(R.string.export_humidity), PressureHelper.this.activity.getString(R.string.export_pressure)};
                    writer.writeNext(header);


                    if (historyEntities.size() > 0) {
                        for (int i = 0; i < historyEntities.size(); i++) {
                            Date d = new Date(historyEntities.get(i).getTimestamp());
                            // Row numbers start at 0. The CSV import ignores this column.
                            String c0 = "" + i;

                            String c1 = sdf.format(d);
                            // String concatenation writes a null temperature or humidity as
                            // "null", which the CSV import turns back into null.
                            String c2 = "" + historyEntities.get(i).getTemperature();
                            String c3 = "" + historyEntities.get(i).getHumidity();
                            String c4 = "" + historyEntities.get(i).getPressure();

                            String[] data = {c0, c1, c2, c3, c4};

                            writer.writeNext(data);
                        }

                    }

                    // Closing the CSV writer flushes and closes the whole chain down to the
                    // document's output stream.
                    writer.close();
                    success = true;
                } catch (Exception e) {
                    success = false;
                }

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                String message;

                if (success) {
                    String path = DocumentFile.fromSingleUri(PressureHelper.this.activity, uri).getName();
                    message = String.format(PressureHelper.this.activity.getString(R.string.export_history_success), path);
                    showMessageDialog(message, uri, true);

                } else {
                    message = PressureHelper.this.activity.getString(R.string.export_history_failed);
                    showMessageDialog(message, null, false);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                // The screen flag is cleared in a later message on the main looper.
                handler.post(() -> releaseScreenOn());

            }
            private void releaseScreenOn() {

                if (PressureHelper.this.activity != null) {

                    try {
                        PressureHelper.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } catch (Exception e) {
                    }
                }
            }
        };

        // The file is written only when loadAllAsync delivers the rows. history must already be
        // set, for example by chooseHistoryExportFile.
        history.loadAllAsync(callback);
    }
}

// GUI related methods
public void loadDensity(Context context) {
    // Stores the display density in the static field that every instance and dpToPx share.
    density = context.getResources().getDisplayMetrics().density;
}
public static int dpToPx(int dp) {
    // Adding 0.5 before the cast rounds to the nearest pixel. For example, 5 dp at density 1.5 is
    // 7.5 + 0.5 = 8 px.
    return (int) (dp * density + 0.5f);
}

public void importFromFile(Activity context, Uri uri, String fileName) {
    this.activity = context;

    // The importer is chosen by the raw end of the name, with no dot: "db" runs DatabaseImportTask
    // and "csv" runs CsvImportTask. Any other name starts nothing and shows no message.
    if (fileName.endsWith("db")) {
        DatabaseImportTask importTask = new DatabaseImportTask();
        importTask.execute(uri);
    }

    if (fileName.endsWith("csv")) {
        CsvImportTask importCsv = new CsvImportTask();
        importCsv.execute(uri);
    }
}

public boolean shouldRefreshReading() {
    // True only when auto-refresh is on and neither a local nor a remote reading is stored.
    // reading is read here before hasReadingData can fill it, so it must already be set.
    if (reading.isAutoRefreshEnabled()) {
        if (!hasReadingData()) {

            return true;
        }
    }

    return false;
}


public boolean hasReadingData() {
    // Loads the settings from the App on first use, which needs activity to be set.
    if (reading == null) {
        reading = ((App) this.activity.getApplication()).getPreferences();
    }

    return (reading.hasLocalReading() || reading.hasRemoteReading());
}

public final void showMessageDialog(String message, Uri uri, boolean showShare) {
    // Posts the dialog with runOnUiThread, so worker-thread callbacks can call this method. The
    // share button appears only when showShare is true.
    ResultDialogRunnable runnable = new ResultDialogRunnable(this, message, showShare, uri);
    this.activity.runOnUiThread(runnable);
}

public static SimpleDateFormat getDateTimeFormat(Context context) {
    // Combines the device's short date pattern with a time part that follows the 12/24-hour
    // setting, in the default locale. The CSV import reuses only the pattern, with US symbols, to
    // match the export.
    java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
    String datePattern = ((SimpleDateFormat) dateFormat).toLocalizedPattern();
    String timePattern = " hh:mm aa";

    if (DateFormat.is24HourFormat(context)) {
        timePattern = " HH:mm:ss";
    }

    SimpleDateFormat sdf = new SimpleDateFormat(datePattern + timePattern, Locale.getDefault());

    return sdf;
}

public static boolean isAppInForeground(Context context) {
    // True only if a process whose name is exactly the package name reports foreground importance.
    // A null process list counts as not in the foreground.
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

    if (appProcesses == null) {
        return false;
    }

    final String packageName = context.getPackageName();
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true;
        }
    }

    return false;
}

/*
        If device reports barometer, relative humidity and ambient temperature features
 */

public static boolean hasPressureSensors(Context context) {
    boolean hasBarometer = ((context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)));
    return hasBarometer && ((context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_RELATIVE_HUMIDITY)) && (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_AMBIENT_TEMPERATURE)));
}

/*
        If the background service notification is showing.
 */

public static boolean hasBackgroundNotification(Context context) {
    // Searches the active notifications for one posted on the channel id "Background Service" and
    // stops at the first match.
    boolean hasNotification = false;

    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    for (int i = 0; i < nm.getActiveNotifications().length; i++) {
        if (nm.getActiveNotifications()[i].getNotification().getChannelId().equals("Background Service")) {
            hasNotification = true;
            break;
        }
    }

    return hasNotification;
}

public static float feetToMeters(float feet) {
    // For example, 1000 ft / 3.28084 ≈ 304.8 m.
    return feet / 3.28084f;
}

public static float milesToMeters(float miles) {
    // For example, 2 mi × 1609.344 = 3218.688 m.
    return miles * 1609.344f;
}

public static double metersToFeet(double meters) {
    // For example, 304.8 m × 3.2808399 ≈ 1000 ft.
    return (meters * 3.2808399f);
}

public static double metersToMiles(double meters) {
    return (meters / 1609.343994140625f);
}

public static double metersToKilometers(double meters) {
    return (meters / 1000);
}

/**
 * Sea level pressure from station pressure at the given altitude (meters), standard atmosphere.
 */
public static double toSeaLevelPressure(double altitude, double pressure) {
    // Uses a 0.0065 K/m lapse rate and a 288.15 K base temperature. For 100 m and 1000 hPa: 1 −
    // 0.0065·100/288.15 ≈ 0.99774, raised to 5.2558 ≈ 0.98820, so p0 ≈ 1011.9 hPa.
    double p0 = pressure / Math.pow(1.0D - 0.0065D * altitude / 288.15D, 5.255781292873008D);
    return p0;
}

/**
 * Sea-level pressure corrected with a temperature in °C. A temp of exactly -273 (none) falls back
 * to the standard-atmosphere formula.
 */
public static double fromSeaLevelPressure(double altitude, double pressure, float temp) {
    // -273 is compared exactly, so any other value, even -272.9, takes the temperature formula.
    if (temp == -273) {
        return toSeaLevelPressure(altitude, pressure);
    } else {
        // For 100 m, 1000 hPa and 15 °C: 0.65 / (0.65 + 288.15) ≈ 0.002251, and (1 −
        // 0.002251)^−5.275 ≈ 1.01196, so p0 ≈ 1012.0 hPa.
        double p0 = pressure * Math.pow(1 - (0.0065 * altitude) / (0.0065 * altitude + temp + 273.15), -5.275);
        return p0;
    }


}

public static float convertPressure(Context context, float pressure) {
    // Numeric counterpart of formatPressure for the same unit ids, and an unknown id returns 0.
    // For example, 1013.25 hPa in torr ≈ 760.0.
    String unitId = PreferenceManager.getDefaultSharedPreferences(context).getString("sett_pressure_units", "6");

    float result = 0;

    if (unitId.contentEquals("0")) // mb
    {
        result = pressure;
    }

    if (unitId.contentEquals("1")) // inhg
    {
        result = pressure * 0.02953f;
    }

    if (unitId.contentEquals("2")) // kpa
    {
        result = pressure * 0.1f;
    }

    if (unitId.contentEquals("3")) // atm
    {
        result = pressure * 0.000986923266f;
    }

    if (unitId.contentEquals("4")) // torr
    {
        result = pressure * 0.750061683f;
    }

    if (unitId.contentEquals("5")) // psi
    {
        result = pressure * 0.014503774f;
    }

    if (unitId.contentEquals("6")) // hpa
    {
        result = pressure;
    }

    if (unitId.contentEquals("7")) // mmhg
    {
        result = pressure * 0.750061683f;
    }

    return result;
}

/*
    If device is connected to network
 */

public static boolean isNetworkAvailable(Context context) {
    try {
        // Checks Wi-Fi first, then mobile. Any exception, such as a null NetworkInfo for a network
        // type the device lacks, ends in false.
        NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiInfo.isConnected()) {
            return true;
        } else if (mobileInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    } catch (Exception ex) {
        ex.printStackTrace();
    }
    return false;
}

/*
    If device can get GPS data
 */
public static boolean isLocationEnabled(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    // A missing LocationManager counts as location being off.
    return lm != null && LocationManagerCompat.isLocationEnabled(lm);

}

public static void scheduleQnhUpdate(Context context, int unitPeriod) {
    // The period is raised to at least 15 minutes, the WorkManager minimum for periodic work, so 5
    // becomes 15. The tag lets isWorkRunning find this work.
    PeriodicWorkRequest unitRequest = new PeriodicWorkRequest.Builder(AviationWeatherWorker.class, Math.max(unitPeriod, 15), TimeUnit.MINUTES).addTag("WORK_MANAGER_AW").build();

    // REPLACE drops any existing QNH_UPDATE schedule and starts this one in its place.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("QNH_UPDATE", ExistingPeriodicWorkPolicy.REPLACE, unitRequest);
}

/*
    If location is enabled and any location permission is granted
 */

public static boolean hasLocationPermission(Context context) {
    // Location services must be on. After that, any one of the coarse, fine or background
    // permissions is enough.
    boolean hasLocationEnabled = isLocationEnabled(context);

    boolean hasCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==           PackageManager.PERMISSION_GRANTED;
    boolean hasFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==           PackageManager.PERMISSION_GRANTED;
    boolean hasBackground = false;

    // The background-location permission exists only from Android 10. On earlier versions
    // hasBackground stays false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        hasBackground = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==           PackageManager.PERMISSION_GRANTED;
    }

    if (!hasLocationEnabled) {
        return false;
    }

    if (hasCoarse || hasFine || hasBackground) {
        return true;
    }

    return false;
}

/*
    Check if any work is running or not
 */

public static boolean isWorkRunning(Context context, String tag) {
    // future.get() blocks the calling thread until WorkManager returns the list.
    Future<List<WorkInfo>> future = WorkManager.getInstance(context).getWorkInfosByTag(tag);

    try {
        List<WorkInfo> workInfos = future.get();


        boolean running = false;
        for (WorkInfo workInfo : workInfos) {
            WorkInfo.State state = workInfo.getState();
            // Any running or queued work item with the tag counts.
            running |= WorkInfo.State.RUNNING == state | WorkInfo.State.ENQUEUED == state;
        }
        // An empty list, or one holding only succeeded, failed, blocked or cancelled items, gives
        // false.
        return running;
    } catch (ExecutionException e) {
        // A failure or interruption while waiting is logged and reported as false.
        e.printStackTrace();
    } catch (InterruptedException e) {
        e.printStackTrace();
    }

    return false;
}

public static SavedPlace findNearestPlace(Context context, Location location, List<SavedPlace> placeFilters) {
    // A null location, context or list returns null.
    if (location == null) {
        return null;
    }

    if (context==null){
        return null;
    }

    if(placeFilters == null){
        return null;
    }




    LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());

    // Returns the first place in list order whose centre lies within half its radius, in metres,
    // which is not necessarily the closest. A place with a 2000 m radius matches only when it is
    // under 1000 m away.
    for (SavedPlace place : placeFilters) {
        LatLng stationPosition = new LatLng(place.getLatitude(), place.getLongitude());

        double distance = SphericalUtil.computeDistanceBetween(stationPosition, currentPosition);

        if (distance < place.getRadius() / 2.0) {

            return place;
        }
    }
    return null;
}

/*
    A helper function to create a map marker
 */

public static IconicsDrawable createMapMarker(Context context, IIcon location, int width, int color) {
    // color is a color resource id, not a color value. width is in dp, sets both axes through
    // dpToPx, and so needs density to be loaded.
    IconicsDrawable marker = new IconicsDrawable(context, location);
    marker.color(ColorStateList.valueOf(context.getResources().getColor(color)));
    marker.sizePxX(PressureHelper.dpToPx(width));
    marker.sizePxY(PressureHelper.dpToPx(width));

    return marker;
}

public static boolean isOlderThan(long seconds, long timestamp) {
    // Compares milliseconds. With seconds 3600, a timestamp 2 hours old gives 7 200 000 > 3 600
    // 000, so the result is true. An age exactly equal to the limit returns false.
    return System.currentTimeMillis() - timestamp > seconds * 1000;
}

public static String formatCoordinates(double latitude, double longitude) {
    try {
        // Rounds each coordinate to whole arc seconds, then splits degrees, minutes and seconds.
        // For example, 48.8584 gives 175890 s, which is 48°51'30"N.
        int latTotalSeconds = (int) Math.round(latitude * 3600.0);
        int latDegrees = latTotalSeconds / 3600;
        // Integer division truncates toward zero, and the remainder keeps the dividend's sign,
        // hence Math.abs. For example, −33.8688 gives −121928 s: degrees −33 and remainder 3128,
        // which prints as 33°52'8"S.
        int latRemainder = Math.abs(latTotalSeconds % 3600);
        int latMinutes = latRemainder / 60;
        int latSeconds = latRemainder % 60;

        int lngTotalSeconds = (int) Math.round(3600.0 * longitude);
        int lngDegrees = lngTotalSeconds / 3600;
        int lngRemainder = Math.abs(lngTotalSeconds % 3600);
        int lngMinutes = lngRemainder / 60;
        int lngSeconds = lngRemainder % 60;

        // The direction comes from the rounded total, so a value that rounds to 0 is shown as N or
        // E.
        String latDirection = latTotalSeconds >= 0 ? "N" : "S";
        String lngDirection = lngTotalSeconds >= 0 ? "E" : "W";

        return Math.abs(latDegrees) + "°" + latMinutes + "'" + latSeconds + "\"" + latDirection + " "
                + Math.abs(lngDegrees) + "°" + lngMinutes + "'" + lngSeconds + "\"" + lngDirection;
    } catch (Exception e) {
        return String.format("%8.5f", latitude) + "  " + String.format("%8.5f", longitude);
    }
}

public static void saveSensorAvailability(Context context) {
    // Stores three booleans, one per sensor type, under keys taken from string resources. Each
    // apply() is a separate asynchronous commit.
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    List<Sensor> temperatureSensorList = sensorManager.getSensorList(Sensor.TYPE_AMBIENT_TEMPERATURE);
    List<Sensor> humiditySensorList = sensorManager.getSensorList(Sensor.TYPE_RELATIVE_HUMIDITY);
    List<Sensor> pressureSensorList = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);

    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

    pref.edit().putBoolean(context.getString(R.string.settings_key_teperature_available), temperatureSensorList.size() > 0).apply();
    pref.edit().putBoolean(context.getString(R.string.settings_key_humidity_available), humiditySensorList.size() > 0).apply();
    pref.edit().putBoolean(context.getString(R.string.settings_key_pressure_available), pressureSensorList.size() > 0).apply();
}

public static boolean isKnownDevice() {
    return false;
}

public static boolean isMarshmallowOrLater() {
    return Build.VERSION.SDK_INT >= 23;
}

/**
 * Returns false for the US measurement system and true for the others. On older devices it returns
 * false for US, LR and MM, the countries that use it.
 */
public static boolean useLocaleUnits() {
    if (Build.VERSION.SDK_INT >= 28) {
        LocaleData.MeasurementSystem measurementSystem = LocaleData.getMeasurementSystem(ULocale.getDefault());
        // The UK system falls through to true, the same as SI.
        if (measurementSystem.equals(LocaleData.MeasurementSystem.US)) {
            return false;
        }
        if (measurementSystem.equals(LocaleData.MeasurementSystem.SI)) {
            return true;
        }
        return true;
    }

    String country = Locale.getDefault().getCountry().toUpperCase();
    if ("US".equals(country)) {
        return false;
    }
    if ("LR".equals(country)) {
        return false;
    }
    return !"MM".equals(country);
}

public static float getAltitudeFromReading(float pressure, AppSettings reading) {
    // Picks a sea-level reference, then turns the pressure into an altitude against it. A QNH
    // fetched within the last hour is used directly. Otherwise the reference is derived from a
    // non-zero manual altitude, or else from the stored altitude, and with the standard formula
    // the result then comes back close to that altitude.
    float altitude = 0f;

    float seaLevel = 1013.25f;
    if (((System.currentTimeMillis() - reading.getQnhTimestamp()) > TimeUnit.HOURS.toMillis(1))) {
        if (reading.getManualAltitude() != 0f) {
            altitude = reading.getManualAltitude();
        } else {
            altitude = reading.getAltitude();
        }

        if (reading.getReferenceTemperature() != -273) {
            seaLevel = (float) fromSeaLevelPressure(altitude, pressure, reading.getReferenceTemperature());
        } else {
            seaLevel = (float) toSeaLevelPressure(altitude, pressure);
        }
    } else {
        try {
            seaLevel = Float.parseFloat(reading.getQnh());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            seaLevel = 1013.25f;
        }
    }

    // Below 280 hPa the altitude is reported as 0, and a reference that is not positive falls back
    // to 1013.25 hPa. For example, a reference of 1013.25 and a pressure of 1000 give about 111 m.
    if (pressure >= 280) {
        if (seaLevel > 0){
            altitude = (float) SensorManager.getAltitude(seaLevel, pressure);
        }else{
            altitude = (float) SensorManager.getAltitude(1013.25f, pressure);
        }
    } else {
        altitude = 0;
    }

    return altitude;

}

public static float getSeaLevelPressure(float pressure, AppSettings reading) {
    // Chooses the altitude in priority order: a non-zero manual altitude, then one derived from a
    // QNH no older than one hour, then the stored altitude. The sea-level value then uses the
    // temperature formula, or the standard one when the reference temperature is -273.
    float altitude = 0f;

    if (reading.getManualAltitude() != 0f) {
        altitude = reading.getManualAltitude();
    } else if (((System.currentTimeMillis() - reading.getQnhTimestamp()) <= TimeUnit.HOURS.toMillis(1))) {
        float seaLevel = 1013.25f;
        try {
            seaLevel = Float.valueOf(reading.getQnh());

        } catch (NumberFormatException e) {
            e.printStackTrace();
            seaLevel = 1013.25f;

        }

        // For example, QNH 1013.25 and pressure 1000 give about 111 m, which converts back to
        // roughly 1013 hPa.
        altitude = (float) SensorManager.getAltitude(seaLevel, pressure);
    } else {
        altitude = reading.getAltitude();
    }


    if (reading.getReferenceTemperature() != -273) {
        return (float) fromSeaLevelPressure(altitude, pressure, reading.getReferenceTemperature());
    }

    return (float) toSeaLevelPressure(altitude, pressure);

}

// Returns [sea level pressure, altitude]
public static List computeSeaLevelAndAltitude(float pressure, SavedPlace station, AppSettings reading) {
    // Returns two boxed Floats. With no manual altitude and no station, a fresh and enabled QNH
    // sets the sea level and the altitude follows from it; otherwise the stored altitude gives the
    // sea level. With a manual altitude or a station, the station's elevation is used only in
    // station mode, and otherwise the manual altitude is used, which is 0 when only a station was
    // passed.
    float temperature = reading.getReferenceTemperature();
    // Age of the stored QNH in milliseconds, compared with one hour below.
    long age = System.currentTimeMillis() - reading.getQnhTimestamp();
    float seaLevel;
    float altitude;

    if (reading.getManualAltitude() == 0f && station == null) {
        if (reading.isQnhEnabled() && age <= TimeUnit.HOURS.toMillis(1)) {
            try {
                seaLevel = Float.parseFloat(reading.getQnh());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                seaLevel = 1013.25f;
            }
            altitude = SensorManager.getAltitude(seaLevel, pressure);
        } else {
            altitude = reading.getAltitude();
            seaLevel = (float) (temperature != -273 ? fromSeaLevelPressure(altitude, pressure, temperature) : toSeaLevelPressure(altitude, pressure));
        }
    } else {
        if (station != null && reading.isStationMode()) {
            altitude = (float) station.getElevation();
        } else {
            altitude = reading.getManualAltitude();
        }
        seaLevel = (float) (temperature != -273 ? fromSeaLevelPressure(altitude, pressure, temperature) : toSeaLevelPressure(altitude, pressure));
    }

    return Arrays.asList(seaLevel, altitude);
}

public static List adjustToSeaLevel(List records, float temperature, float altitude) {
    // Writes the sea-level pressure into each entity in place and returns a new list holding the
    // same objects, so the caller's records change too. Every record uses the same altitude and
    // temperature, and a temperature of -273 selects the standard formula.
    List adjusted = new ArrayList<>();
    for (int i = 0; i < records.size(); i++) {
        HistoryEntity entity = (HistoryEntity) records.get(i);
        entity.setSeaLevelPressure((float) fromSeaLevelPressure(altitude, entity.getPressure().floatValue(), temperature));
        adjusted.add(entity);
    }
    return adjusted;
}

public static String getPressureTrendText(Context context, List records) {
    // Reads the seaLevelPressure field, so the records need it filled first, for example by
    // adjustToSeaLevel. Records are taken oldest first: the span from last to first must be at
    // least 3 hours, and a list in reverse order gives a negative span and returns "".
    if (records == null) {
        return "";
    }

    if (records.size() >= 2) {
        HistoryEntity last = (HistoryEntity) records.get(records.size() - 1);
        HistoryEntity first = (HistoryEntity) records.get(0);
        long span = last.getTimestamp() - first.getTimestamp();
        TimeUnit unit = TimeUnit.HOURS;
        if (span < unit.toMillis(3L)) {
            return "";
        }

        float recent;
        float older;
        // The end values are smoothed according to list size. Six or more records average three at
        // each end, 4 or 5 average two, and 2 or 3 use single values.
        if (records.size() >= 6) {
            recent = (float) ((((HistoryEntity) records.get(records.size() - 1)).seaLevelPressure
                    + ((HistoryEntity) records.get(records.size() - 2)).seaLevelPressure
                    + ((HistoryEntity) records.get(records.size() - 3)).seaLevelPressure) / 3.0);
            older = (float) ((((HistoryEntity) records.get(0)).seaLevelPressure
                    + ((HistoryEntity) records.get(1)).seaLevelPressure
                    + ((HistoryEntity) records.get(2)).seaLevelPressure) / 3.0);
        } else if (records.size() < 4) {
            recent = ((HistoryEntity) records.get(records.size() - 1)).seaLevelPressure;
            older = ((HistoryEntity) records.get(0)).seaLevelPressure;
        } else {
            recent = (float) ((((HistoryEntity) records.get(records.size() - 1)).seaLevelPressure
                    + ((HistoryEntity) records.get(records.size() - 2)).seaLevelPressure) / 2.0);
            older = (float) ((((HistoryEntity) records.get(0)).seaLevelPressure
                    + ((HistoryEntity) records.get(1)).seaLevelPressure) / 2.0);
        }

        // Thresholds are in hPa: under 0.25 is no change, under 3.0 is a small rise or fall, and
        // anything larger is a big one. For example, older 1010.0 and recent 1011.5 give +1.5, the
        // small-rise text.
        float change = recent - older;
        if (Math.abs(change) < 0.25) {
            return context.getString(R.string.no_change);
        }
        if (recent > older) {
            if (Math.abs(change) < 3.0) {
                return context.getString(R.string.up_haft);
            }
            return context.getString(R.string.up);
        }
        if (Math.abs(change) < 3.0) {
            return context.getString(R.string.down_haft);
        }
        return context.getString(R.string.down);
    }

    return "";
}

public List buildForecast(Activity activity, AppSettings reading, float pressure, float temperature, String windDirection, SavedPlace station, List records) {
    // The sea level comes from computeSeaLevelAndAltitude, and the altitude from the same call is
    // applied to every record before the trend is found.
    List values = computeSeaLevelAndAltitude(pressure, station, reading);
    float seaLevel;
    if (values.size() == 2) {
        seaLevel = (Float) values.get(0);
    } else {
        seaLevel = 1013.25f;
    }

    if (this.history == null) {
        this.history = ((App) activity.getApplication()).getDataManager();
    }

    // Station mode needs a station, and without one there is no forecast.
    if (reading.isStationMode() && station == null) {
        return null;
    }

    // The records are changed in place here even when the method later returns null.
    List adjusted = adjustToSeaLevel(records, temperature, values.size() == 2 ? ((Float) values.get(1)).floatValue() : 0.0f);
    if (adjusted.size() >= 2) {
        HistoryEntity last = (HistoryEntity) adjusted.get(adjusted.size() - 1);
        HistoryEntity first = (HistoryEntity) adjusted.get(0);
        long span = last.getTimestamp() - first.getTimestamp();
        TimeUnit unit = TimeUnit.HOURS;
        if (span < unit.toMillis(3L)) {
            return null;
        }

        float recent;
        float older;
        // Uses the same end averaging as getPressureTrendText.
        if (adjusted.size() >= 6) {
            recent = (float) ((((HistoryEntity) adjusted.get(adjusted.size() - 1)).seaLevelPressure
                    + ((HistoryEntity) adjusted.get(adjusted.size() - 2)).seaLevelPressure
                    + ((HistoryEntity) adjusted.get(adjusted.size() - 3)).seaLevelPressure) / 3.0);
            older = (float) ((((HistoryEntity) adjusted.get(0)).seaLevelPressure
                    + ((HistoryEntity) adjusted.get(1)).seaLevelPressure
                    + ((HistoryEntity) adjusted.get(2)).seaLevelPressure) / 3.0);
        } else if (adjusted.size() < 4) {
            recent = ((HistoryEntity) adjusted.get(adjusted.size() - 1)).seaLevelPressure;
            older = ((HistoryEntity) adjusted.get(0)).seaLevelPressure;
        } else {
            recent = (float) ((((HistoryEntity) adjusted.get(adjusted.size() - 1)).seaLevelPressure
                    + ((HistoryEntity) adjusted.get(adjusted.size() - 2)).seaLevelPressure) / 2.0);
            older = (float) ((((HistoryEntity) adjusted.get(0)).seaLevelPressure
                    + ((HistoryEntity) adjusted.get(1)).seaLevelPressure) / 2.0);
        }

        // The current value blends the newest records with the live sea-level pressure. Recent
        // 1012.0 and seaLevel 1014.0 give 1013.0. Against older 1010.0 the change is 3.0, which
        // counts as "rising fast" because only changes under 3.0 count as "rising".
        float current = (recent + seaLevel) / 2.0f;
        float change = current - older;
        String trend = Math.abs(change) < 0.25 ? "steady"
                : current > older ? Math.abs(change) < 3.0 ? "rising" : "rising fast"
                : Math.abs(change) < 3.0 ? "falling" : "falling fast";
        // An empty wind direction is passed on as "calm".
        String wind = TextUtils.isEmpty(windDirection) ? "calm" : windDirection;
        // Calendar.MONTH is 0-based, so adding 1 passes 1 for January through 12 for December. The
        // hemisphere text comes from the settings.
        return new ForecastEngine().forecast(seaLevel, trend, Calendar.getInstance().get(Calendar.MONTH) + 1, wind,
                reading.isNorthernHemisphere() ? "northern" : "southern");
    }

    return null;
}

public static String getDeviceSerial(Context mContext) {
    try {
        // Reads Build.SERIAL by reflection. An empty value or any exception falls back to the
        // ANDROID_ID secure setting.
        String serial = (String) Build.class.getField("SERIAL").get(null);

        if (TextUtils.isEmpty(serial)) {
            return android.provider.Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return serial;
    } catch (Exception ex) {
        return android.provider.Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}

/*
    Estimate dew point from temperature and relative humidity
 */

public static float estimateDewPoint(float temperature, float humidity) {

    // A linear rule of thumb: each 5 % below saturation lowers the dew point by 1 °C, so 25 °C at
    // 60 % gives 25 − 8 = 17 °C.
    return (float) ((temperature - (100.0 - humidity) / 5.0));

}

public static float calculateHumidity(float temperature, float dewPoint) {
    // Magnus form with constants 17.625 and 243.04. For 25 °C and a 17 °C dew point: e^1.1522 /
    // e^1.6439 ≈ 3.165 / 5.175 ≈ 61 %. A dew point above the temperature would give more than 100,
    // so the result is capped.
    double numerator = Math.exp((17.625 * dewPoint) / (dewPoint + 243.04));
    double denominator = Math.exp((17.625 * temperature) / (temperature + 243.04));
    double rh = 100 * (numerator / denominator);

    if (rh <= 100) {
        return (float) rh;
    }

    return 100;
}

public static boolean isFragmentActive(Fragment fragment) {
    // True only for a non-null fragment that is attached to an activity that is not finishing.
    return (fragment != null && fragment.isAdded() && (fragment.getActivity() != null && !fragment.getActivity().isFinishing()));
}

// Timestamp of the given number of hours ago
public static long getTimestampHoursAgo(int hours) {
    long currentDate = System.currentTimeMillis();
    return currentDate - TimeUnit.HOURS.toMillis(hours);
}

public static long getTimestampMinutesAgo(int minute) {
    // Subtracts the minutes in milliseconds from the current time, so 30 gives now − 1 800 000.
    long currentDate = System.currentTimeMillis();
    return currentDate - TimeUnit.MINUTES.toMillis(minute);
}

public static String getDeviceId(Context mContext) {
    // Uses the same sources as getDeviceSerial, then replaces dots and slashes with underscores,
    // so "ab.c/d" becomes "ab_c_d".
    try {
        String serial = (String) Build.class.getField("SERIAL").get(null);

        if (TextUtils.isEmpty(serial)) {
            serial = android.provider.Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return serial.replace(".", "_").replace("/", "_");
    } catch (Exception ex) {
        return android.provider.Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID).replace(".", "_").replace("/", "_");
    }
}

public static String getCloudCoverText(String type) {
    // Maps the cloud-cover codes SKC, NSC, FEW, SCT, BKN and OVC to English words. Matching is
    // case-sensitive, and a null, empty or other code returns "".
    if (TextUtils.isEmpty(type)) {
        return "";
    }

    String t = "";


    if (type.equals("SKC"))
    {
        t = "Sky Clear";
    }

    if (type.equals("NSC"))
    {
        t = "No significant clouds";
    }

    if (type.equals("FEW"))
    {
        t = "Few";
    }

    if (type.equals("SCT"))
    {
        t = "Scattered";
    }

    if (type.equals("BKN"))
    {
        t = "Broken";
    }

    if (type.equals("OVC"))
    {
        t = "Overcast";
    }

    return t;
}

/*
    Wind direction text from an angle in degrees
 */

public static String getWindDirectionText(Context context, float directionInDegree) {


    String result = "";

    // Splits the circle into sixteen 22.5° sectors and pairs them into eight labels, with sectors
    // 0 and 15 both north. For example, 30° is sector 1, northeast, and 350° is sector 15, north.
    // The cast truncates toward zero, so −10° also lands in sector 0, but 360° or more, or −22.5°
    // or less, matches no case and returns "".
    int rose = (int) (directionInDegree / 22.5f);

    switch (rose) {
        case 0:
        case 15:
            result = context.getResources().getString(R.string.north);
            break;

        case 1:
        case 2:
            result = context.getResources().getString(R.string.northeast);

            break;

        case 3:
        case 4:
            result = context.getResources().getString(R.string.east);

            break;

        case 5:
        case 6:
            result = context.getResources().getString(R.string.southeast);

            break;

        case 7:
        case 8:
            result = context.getResources().getString(R.string.south);

            break;

        case 9:
        case 10:
            result = context.getResources().getString(R.string.southwest);
            break;

        case 11:
        case 12:
            result = context.getResources().getString(R.string.west);

            break;

        case 13:
        case 14:
            result = context.getResources().getString(R.string.northwest);
            break;
    }

    return result;
}

public static void sendFeedback(Activity context) {
    // The address resource is parsed as the Uri for ACTION_SENDTO. The body lists the model, OS
    // release and API level, app version, package and getDeviceId.
    String emailAddress = context.getString(R.string.feedback_mailto);
    String subject = context.getString(R.string.feedback_subject);
    String body;

    String deviceDescription = "\n\nDevice model:" + Build.MODEL + "\n" +
            "Device firmware:" + Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT + "\n";

    String pkg_name = context.getPackageName();
    // This text is kept when the package lookup throws.
    String version_name = "2.x.x";
    try {
        version_name = context.getPackageManager().getPackageInfo(pkg_name, 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }

    String appDescription = "Software version:" + version_name + "\n";
    appDescription += "Package:" + context.getPackageName() + "\n";
    appDescription += "Device ID:" + PressureHelper.getDeviceId(context);

    body = deviceDescription + appDescription;

    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(emailAddress));
    i.putExtra(Intent.EXTRA_SUBJECT, subject);
    i.putExtra(Intent.EXTRA_TEXT, body);

    context.startActivity(Intent.createChooser(i, context.getString(R.string.feedback_subject)));
}

public static boolean isExactAlarmAllowed(Context context) {
    // True only up to API 31. On 31 it needs the exact-alarm check, below 31
    // canScheduleExactAlarms returns true, and above 31 the result is false.
    return Build.VERSION.SDK_INT <= 31 && canScheduleExactAlarms(context);
}

/*
 On Android 12+, check if app can schedule exact alarms or not
 */

public static boolean canScheduleExactAlarms(Context context) {

    // Before Android 12 there is no exact-alarm restriction to query, so true is returned. A
    // missing AlarmManager gives false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            return alarmManager.canScheduleExactAlarms();
        } else {
            return false;
        }
    } else {
        return true;
    }
}

public static boolean isPackageInstalled(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    boolean installed = false;
    try {
        // Succeeds only for a package visible to this app. NameNotFoundException leaves the result
        // false.
        pm.getPackageInfo(packageName, 0);
        installed = true;
    } catch (PackageManager.NameNotFoundException e) {

    }
    return installed;
}

public static SavedPlace findLocationByName(String name, ArrayList<SavedPlace> placeFilters) {
    // Returns the first place whose name equals the argument exactly, in list order. It returns
    // null when none match or the list is null or empty.
    if (placeFilters != null && placeFilters.size() > 0) {
        for (SavedPlace place : placeFilters) {
            if (place.getName().equals(name)) {
                return place;
            }
        }
    }

    return null;
}


public static String formatPressureFromString(Context context, String v) {
    // Parses the text as a value in the chosen unit and converts it to hPa text. Non-numeric input
    // throws NumberFormatException, and null throws NullPointerException.
    float input_pres = Float.parseFloat(v);
    return formatInputPressure(context, input_pres);
}

public static String formatPressureWithUnit(Context context, double pressure) {
    // Joins the value and label with a space, so an unknown unit id gives " ".
    return formatPressure(context, pressure)  + " " + getPressureUnitLabel(context);
}

public static void showPressureNotification(Context context, String title, String message, String soundUri, boolean vibrate, int summaryID, boolean showImportTag) {


    // FLAG_IMMUTABLE is required from Android 12, and earlier versions get no flags.
    int resultFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), resultFlag);

    String summaryNotificationChannelName = "Pressure Change";

    // Notification channels exist on Android 8 or above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Each sound gets its own channel named after the last path segment of its Uri, because a
        // channel's sound cannot change once the channel exists. A Uri whose last segment is 42
        // uses "Pressure Change 42". Short Uris, or ones with fewer than three segments, share the
        // plain name.
        if (soundUri != null && soundUri.length() > 5) {
            String[] parts = soundUri.split("/");
            if (parts.length > 2) {
                String file = parts[parts.length - 1];
                summaryNotificationChannelName = "Pressure Change" + " " + file;
            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(summaryNotificationChannelName);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // An existing channel is reused as it is, so the vibrate and sound arguments take effect
        // only when a channel name is first created.
        if (notificationChannel == null) {
            NotificationChannel channel = new NotificationChannel(summaryNotificationChannelName, summaryNotificationChannelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(Color.YELLOW);

            if (vibrate) {
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});
            }



            if (soundUri != null && soundUri.length() > 5) {
                channel.setSound(Uri.parse(soundUri), audioAttributes);
            }


            notificationManager.createNotificationChannel(channel);
        }
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, summaryNotificationChannelName)
            .setContentIntent(resultPendingIntent)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(summaryNotificationChannelName)
            .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(message)
                    .setBigContentTitle(title))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLights(Color.YELLOW, 500, 500)
            .setAutoCancel(true)
            .setOngoing(false)
            ;

    // Builder vibration and sound apply before Android 8; from Android 8 the channel's settings
    // decide.
    if (vibrate) {
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
    }

    if (soundUri != null && soundUri.length() > 5) {
        builder.setSound(Uri.parse(soundUri));
    }


    if (showImportTag) {
        // Swiping the notification away starts a service intent carrying notification-id 4.
        Intent dismissIntent = new Intent("com.garteno.thermometerplus.synchronizednotifications.DISMISS");

        dismissIntent.putExtra("notification-id", 4);
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent p = PendingIntent.getService(context, 0, dismissIntent, flag);
        builder.setDeleteIntent(p);
    }

    // Without the notification permission the method returns after the channel has been created,
    // and nothing is shown. Posting again with the same summaryID replaces the earlier
    // notification.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        return;
    }


    // Display summary notification

    NotificationManagerCompat.from(context).notify(summaryID,
            builder.build());


}

}
