/*
 * Sends a video play error through ErrorHandler and checks the report that the stub server stores,
 * as well as the server's answer to a manual upload. setUp fakes the device state that goes into a
 * report: the process id, a SIM operator, a GPS fix and a battery broadcast. It then starts the
 * handler and waits until NetMonitor has an IP. Reports pile up in one array in the server state,
 * so each test remembers its size beforehand and looks only at later entries.
 */
package com.nd.hy.android.error.log.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.monitor.NetMonitor;
import com.nd.hy.android.error.log.util.MessageFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.function.BooleanSupplier;

import rx.Observer;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private static final String VIDEO_URL = "http://127.0.0.1:8089/videos/v1.mp4";

    private ArrayNode reports;
    private Activity activity;
    private ErrorHandler handler;

    @Before
    public void setUp() throws Exception {
        // with and withArray create the nodes if they are absent, so the array exists even before
        // the first report.
        reports = StubServer.start().state.with("errorLog").withArray("reports");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActiveAndroid.initialize(activity);
        // The device: this process for the CPU sample, a SIM, a GPS fix and the battery.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(activity.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Level 45 on a scale of 200 gives 22.5, the battery value expected in the report.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 200));

        // Started as VideoErrorLogPlugin starts it.
        handler = new ErrorHandler();
        handler.init(activity);
        // The monitors are singletons: an earlier test's player may have left them attached.
        handler.detach(activity);
        handler.attach(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for an IP means the report's /s/ip field is filled in when the tests send.
        await(() -> NetMonitor.getInstance().getIp() != null);
    }

    @After
    public void tearDown() {
        handler.detach(activity);
        ActiveAndroid.dispose();
    }

    @Test
    public void videoPlayErrorIsReportedWithDeviceStateToUploadUrl() throws Exception {
        int before = reports.size();

        handler.report(activity, playError());

        // Other tests' reports may still come in: take this one's, by its request.
        await(() -> reportOf(before) != null);
        JsonNode report = reportOf(before);
        // The expected fields cover the error type and message, the resource's kind and format,
        // the request URL, and the device, app and platform sections of the report.
        assertEquals(1002, report.at("/e/t").asInt());
        assertEquals("The resource could not be played", report.at("/e/m").asText());
        assertEquals("VIDEO", report.at("/r/t").asText());
        assertEquals("mp4", report.at("/r/f").asText());
        assertEquals(VIDEO_URL, report.at("/rq/rq").asText());
        assertEquals(22.5, report.at("/s/b").asDouble(), 0.01);
        assertEquals("China Unicom", report.at("/s/cr").asText());
        assertEquals("39.9,116.4", report.at("/s/lc").asText());
        assertEquals("127.0.0.1", report.at("/s/ip").asText());
        assertEquals(activity.getPackageName(), report.at("/a/p").asText());
        assertEquals("android", report.at("/d/p").asText());
        // Taken by the server, so no longer kept.
        await(() -> new Select().from(UploadErrorMessage.class).execute().isEmpty());
    }

    @Test
    public void manualUploadGivesTheServersAnswerAndKeepsNothing() throws Exception {
        int before = reports.size();
        // A one-slot array lets the anonymous observer hand its result back. An error is recorded
        // too, so the wait ends either way and the assertion shows the cause.
        String[] answer = new String[1];

        handler.upload(activity, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                answer[0] = "error " + e;
            }

            @Override
            public void onNext(String response) {
                answer[0] = response;
            }
        }, playError());

        await(() -> {
            // Each poll also runs the main looper, so anything the upload posts there gets to run
            // while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            return answer[0] != null;
        });
        // The expected id is the new report's position counted from one: with 3 reports before,
        // the answer is {"id":4}.
        assertEquals("{\"id\":" + (before + 1) + "}", answer[0]);
        assertTrue(new Select().from(UploadErrorMessage.class).execute().isEmpty());
    }

    /** A play error of a video, as the video exceptions build it. */
    private UploadErrorMessage playError() {
        UploadErrorMessage message = new UploadErrorMessage();
        message.errorMessage = MessageFactory.createErrorMessage(activity, ErrorType.RESOURCE_PLAY_FAIL, "decoder failed");
        message.resourceMessage = MessageFactory.createResourceMessage(ResourceType.VIDEO, "Lesson 1", "v1", VIDEO_URL);
        // Only the URL is set on the request part; the other three request fields are empty
        // strings.
        message.requestMessage = MessageFactory.createRequestMessage(VIDEO_URL, "", "", "");
        return message;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about ten seconds. The final assertion fails the test if
        // the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private JsonNode reportOf(int from) {
        // Returns the first report from index from onward whose request URL is VIDEO_URL, or null
        // if there is none yet.
        for (int i = from; i < reports.size(); i++) {
            if (VIDEO_URL.equals(reports.get(i).at("/rq/rq").asText())) {
                return reports.get(i);
            }
        }
        return null;
    }
}
