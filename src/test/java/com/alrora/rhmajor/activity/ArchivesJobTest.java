/*
 * Robolectric test of a member's outpatient-surgery records: photos are uploaded first and their
 * URLs go into the record that is then created, and the member's drug records are listed.
 * failNextAfter takes the server away once a set number of photo uploads has landed, so a chosen
 * upload or record request fails; the test checks that the form keeps its uploaded URLs through
 * the failure and that a later save still creates exactly one record with the URL of the remaining
 * photo.
 */
package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rhbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ArchivesJobTest {

    @After
    public void stop() {
        Backend.stop();
    }

    /** Member → 门诊档案 → 门诊手术: add one with a photo (upload, operation/create), the list reads it back; 用药记录 lists the member's drugs. */
    @Test
    public void outpatientOperationAddedWithPhotoAndDrugsListed() throws Exception {
        RecordsRun.backend("13800000003", "李医生");
        int uid = RecordsRun.member("王芳");
        // Creates a drug record directly on the backend so the drug list has something to show at
        // the end.
        RecordsRun.call("med/create", "{\"uid\":" + uid + ",\"type\":1,\"name\":\"硝苯地平\",\"category_cn\":\"口服\",\"dosage\":\"10\",\"dosage_unit\":\"mg\",\"frequency\":\"2\",\"frequency_unit\":\"次/日\",\"imgurl\":\"\",\"time\":\"2024-05-01 08:00\"}");

        Activity details = RecordsRun.openMember(RecordsRun.start().get());
        // Row 4 of the member's record hub opens the outpatient archive; in it, row 4 is surgery
        // and row 1 the drug list.
        RecordsRun.tap(details.findViewById(R.id.phrRecycler), 4);
        Activity archives = RecordsRun.next().get();
        RecordsRun.tap(archives.findViewById(R.id.recycler), 4);
        ActivityController<? extends Activity> operations = RecordsRun.next();
        assertTrue(operations.get() instanceof OperationActivity);

        ((TitleBar) operations.get().findViewById(R.id.titleBar)).getRightIcon().performClick();
        // The list is paused and stopped as when the form covers it, then restarted after saving,
        // so the test sees the list refresh on return.
        operations.pause().stop();
        Activity add = RecordsRun.next().get();
        RecordsRun.addPhotoCell(add.findViewById(R.id.multiply));
        RecordsRun.pickPhoto(add, "op.jpg");
        ((EditText) add.findViewById(R.id.check_item)).setText("阑尾切除术");
        add.findViewById(R.id.save).performClick();
        RecordsRun.until("saved", add::isFinishing);

        operations.restart().resume();
        RecordsRun.until("listed", () -> RecordsRun.shows(operations.get().getWindow().getDecorView(), "阑尾切除术"));
        JsonObject saved = RecordsRun.first("operation/index", uid);
        // A record from this form has type 1, and its image URL points under the backend's files
        // path, which shows the photo was uploaded before the record was created.
        assertEquals(1, saved.get("type").getAsInt());
        assertTrue(saved.get("imgurl").getAsString().startsWith(Backend.url() + "files/"));

        // two photos, save tapped twice: one upload each; the second photo's upload fails and the
        // photo is taken out; save again uploads the first anew, the record request fails, and
        // save once more creates it
        ((TitleBar) operations.get().findViewById(R.id.titleBar)).getRightIcon().performClick();
        operations.pause().stop();
        Activity again = RecordsRun.next().get();
        RecordsRun.addPhotoCell(again.findViewById(R.id.multiply));
        RecordsRun.pickPhoto(again, "scope.jpg", "scope2.jpg");
        ((EditText) again.findViewById(R.id.check_item)).setText("胃镜");
        again.findViewById(R.id.save).performClick();
        again.findViewById(R.id.save).performClick();
        // Lets one upload land, then makes the next request, the second photo's upload, fail.
        failNextAfter(again, 1);
        RecyclerView grid = (RecyclerView) ((ViewGroup) again.findViewById(R.id.multiply)).getChildAt(0);
        // The grid is measured and laid out by hand because no view holder exists for position 1,
        // the failed photo, until it is.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        again.findViewById(R.id.save).performClick();
        // This time the first photo's new upload lands and the record request fails; the form
        // still holds that one URL.
        failNextAfter(again, 1);
        again.findViewById(R.id.save).performClick();
        RecordsRun.until("saved again", again::isFinishing);
        // Two records in all: the failed saves created none.
        assertEquals(2, RecordsRun.call("operation/index", "{\"uid\":" + uid + "}").getAsJsonObject("data").getAsJsonArray("data").size());
        String imgurl = RecordsRun.first("operation/index", uid).get("imgurl").getAsString();
        // The record holds a single URL with no comma, so the removed photo was not included.
        assertTrue(imgurl, imgurl.startsWith(Backend.url() + "files/") && !imgurl.contains(","));

        // 用药记录 from the same hub
        RecordsRun.tap(archives.findViewById(R.id.recycler), 1);
        Activity drugs = RecordsRun.next().get();
        RecordsRun.until("drug listed", () -> RecordsRun.shows(drugs.getWindow().getDecorView(), "硝苯地平"));
        assertTrue(RecordsRun.shows(drugs.getWindow().getDecorView(), "10mg"));
    }

    /**
     * With the main looper still, waits until the form holds count photo URLs, then takes the
     * server away until the request that follows has failed; the form still holds count URLs.
     */
    private static void failNextAfter(Activity add, int count) throws Exception {
        // The form's private imageUrlList is read by reflection; the same list object is checked
        // again after the failure.
        List<?> urls = (List<?>) MeasureRun.field(add, "imageUrlList");
        // Polls for up to 500 × 20 ms, about 10 s, and the assert below fails if the uploads have
        // not landed by then.
        for (int i = 0; urls.size() < count && i < 500; i++) Thread.sleep(20);
        assertEquals(count, urls.size());
        // serverGone returns the previous API address, which is put back at the end so later
        // requests reach the backend again.
        String api = MeasureRun.serverGone();
        RecordsRun.until("request failed", () -> add.getString(R.string.network_anomaly).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, urls.size());
        // Clears toasts so the next call waits for a new network-anomaly toast, not this one.
        ShadowToast.reset();
        System.setProperty("rhmajor.api", api);
    }
}
