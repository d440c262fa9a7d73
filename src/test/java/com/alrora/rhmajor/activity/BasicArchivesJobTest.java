/*
 * Robolectric test that edits a member's basic archive: the title bar's subtitle switches the form
 * into editing, and a second tap saves it. One field in the basic-info list and one answer in the
 * past-history list are changed, then the save is checked by polling the backend's archival/index
 * and by opening the archive again.
 */
package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rhbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BasicArchivesJobTest {

    @After
    public void stop() {
        Backend.stop();
    }

    /** Member → 基本档案: edit the contact and the surgery answer, save (archival/save), the archive reads back. */
    @Test
    public void basicArchiveEditedSavedAndReadBack() throws Exception {
        RecordsRun.backend("13800000004", "李医生");
        int uid = RecordsRun.member("王芳");

        Activity details = RecordsRun.openMember(RecordsRun.start().get());
        RecordsRun.tap(details.findViewById(R.id.phrRecycler), 0);
        FragmentActivity archive = (FragmentActivity) RecordsRun.next().get();
        // Waits until the header shows the member, so the archive has loaded before editing
        // starts.
        RecordsRun.until("header", () -> RecordsRun.shows(archive.findViewById(R.id.fullname), "王芳"));

        TextView edit = ((TitleBar) archive.findViewById(R.id.titleBar)).getSubtitle();
        edit.performClick();
        // Fragment 1 holds the basic-info list, where row 3 is the contact; fragment 2 holds past
        // history, where row 6 is the surgery question.
        RecyclerView basic = archive.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler);
        RecordsRun.tap(basic, 3);
        ((EditText) basic.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.edit)).setText("王小明");
        RecyclerView past = archive.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recycler);
        RecordsRun.tap(past, 6);
        past.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.yes).performClick();
        // The second subtitle tap saves the edits.
        edit.performClick();

        // The save runs in the background, so the backend is polled until the new contact appears;
        // a failing call ends the test as an AssertionError.
        RecordsRun.until("saved", () -> {
            try {
                JsonObject a = RecordsRun.call("archival/index", "{\"uid\":" + uid + "}").getAsJsonObject("data");
                return a.has("contact") && a.get("contact").getAsString().equals("王小明");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject saved = RecordsRun.call("archival/index", "{\"uid\":" + uid + "}").getAsJsonObject("data");
        // The yes button is stored as 是.
        assertEquals("是", saved.get("operation").getAsString());

        // opened again, the archive shows what was saved
        RecordsRun.tap(details.findViewById(R.id.phrRecycler), 0);
        FragmentActivity again = (FragmentActivity) RecordsRun.next().get();
        RecyclerView basicAgain = again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler);
        RecordsRun.until("read back", () -> RecordsRun.shows(basicAgain, "王小明"));
    }
}
