/*
 * Tests run against the App instance Robolectric creates from the manifest. The first test saves
 * history rows through the data manager and reads them back by time window and by place. The
 * second checks that settings written through a newly built AppSettings are read back through the
 * one the app's component hands out. since turns the callback-based queries into blocking calls.
 */
package com.garteno.thermometerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.HistoryEntity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The cast assumes the manifest's application class is App.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Blocks for up to 10 seconds until the load callback fires. A null place selects the query
     * without a place filter.
     */
    private static List<HistoryEntity> since(AsyncDaoWrapper data, long time, String place) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<HistoryEntity>> rows = new AtomicReference<>();
        if (place == null) {
            data.loadSinceAsync(list -> { rows.set(list); done.countDown(); }, time);
        } else {
            data.loadSinceForPlaceAsync(list -> { rows.set(list); done.countDown(); }, time, place);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return rows.get();
    }

    @Test
    public void readingsSavedThroughTheDataManagerComeBackSinceAGivenTime() throws Exception {
        AsyncDaoWrapper data = app.getDataManager();
        long now = System.currentTimeMillis();
        // Five hours old, so it falls outside the four-hour window used below.
        data.saveAsync(new HistoryEntity(21.5f, 40f, 1002f, now - 5 * 3600_000L));
        HistoryEntity tagged = new HistoryEntity(20f, 45f, 1001f, now - 3600_000L);
        tagged.setPlace("HOME");
        data.saveAsync(tagged);
        data.saveAsync(new HistoryEntity(19f, 50f, 1000f, now));

        // Saves run on the database's thread pool; wait until all three are in.
        for (int i = 0; i < 100 && since(data, 0, null).size() < 3; i++) {
            Thread.sleep(50);
        }
        // After about 100 × 50 ms = 5 s the polling gives up without failing, so a missing row
        // shows up as a wrong count here. The window keeps the readings from one hour ago and from
        // now, and the assertions expect them oldest first.
        List<HistoryEntity> lastFourHours = since(data, now - 4 * 3600_000L, null);
        assertEquals(2, lastFourHours.size());
        assertEquals(1001f, lastFourHours.get(0).getPressure(), 0f);
        assertEquals(1000f, lastFourHours.get(1).getPressure(), 0f);

        // The place filter leaves only the row tagged HOME.
        List<HistoryEntity> atHome = since(data, now - 4 * 3600_000L, "HOME");
        assertEquals(1, atHome.size());
        assertEquals(20f, atHome.get(0).getTemperature(), 0f);
    }

    @Test
    public void aSettingWrittenUnderOneNameIsReadUnderItsOthers() {
        // Written through setLastPressure and setSeaLevelPressure, the values are expected back
        // through getRawPressure and, as a string, through getQnh.
        AppSettings writer = new AppSettings(app);
        writer.setLastPressure(1009.5f);
        writer.setSeaLevelPressure(1016.2f);
        AppSettings reader = app.getComponent().preferences();
        assertEquals(1009.5f, reader.getRawPressure(), 0f);
        assertEquals(1016.2f, Float.parseFloat(reader.getQnh()), 0f);
    }
}
