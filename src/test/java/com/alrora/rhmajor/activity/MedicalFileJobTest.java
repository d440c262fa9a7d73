/*
 * Exercises a member's health-file screen through RecordsRun. A backend account and one member are
 * created, and item 6 of the member page's archives grid opens MedicalFileActivity. The test adds
 * a file with text and one photo, opens it, previews the photo and deletes the file. Each step
 * waits on a screen finishing or on list state, because replies land on worker threads. The
 * backend is queried at the end, so the empty list on screen is matched by zero stored files for
 * that member.
 */
package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.google.gson.JsonArray;
import com.phz.photopicker.activity.ImagePreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rhbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MedicalFileJobTest {

    @After
    public void stop() {
        Backend.stop();
    }

    /** Member → 健康自述: a file with a photo saved (medical_file/save), listed, its photo previewed, deleted. */
    @Test
    public void healthFileSavedPreviewedAndDeleted() throws Exception {
        RecordsRun.backend("13800000005", "李医生");
        // The returned uid scopes the final medical_file/index query to this member.
        int uid = RecordsRun.member("王芳");

        RecordsRun.tap(RecordsRun.openMember(RecordsRun.start().get()).findViewById(R.id.archivesRecycler), 6);
        Activity files = RecordsRun.next().get();
        assertTrue(files instanceof MedicalFileActivity);

        ((TitleBar) files.findViewById(R.id.titleBar)).getRightIcon().performClick();
        Activity add = RecordsRun.next().get();
        add.findViewById(R.id.save).performClick();
        RecordsRun.idle();
        // Saving with nothing filled in leaves the add screen open.
        assertFalse("empty content is refused", add.isFinishing());
        // A photo cell is added to the symptom grid before a photo is picked into it.
        RecordsRun.addPhotoCell(add.findViewById(R.id.multiplySymptom));
        RecordsRun.pickPhoto(add, "self.jpg");
        ((EditText) add.findViewById(R.id.symptom)).setText("近一周夜间咳嗽");
        add.findViewById(R.id.save).performClick();
        RecordsRun.until("saved", add::isFinishing);
        // Hands the add screen's result to the list screen as the system would, so the list
        // reloads and row 0 is the new file.
        RecordsRun.result(files, add);

        RecordsRun.tap(files.findViewById(R.id.recyclerView), 0);
        Activity details = RecordsRun.next().get();
        assertTrue(RecordsRun.shows(details.getWindow().getDecorView(), "近一周夜间咳嗽"));
        ViewGroup grid = details.findViewById(R.id.nineGridSymptom);
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview URL starts with the backend's files/ path, so the details screen shows the
        // uploaded copy of the photo.
        assertTrue(preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_PHOTOS).get(0).startsWith(Backend.url() + "files/"));

        details.findViewById(R.id.button).performClick();
        // Deletion goes through a confirm dialog, which is answered by tapping the view that shows
        // the OK string.
        RecordsRun.confirm(details.getString(R.string.ok));
        RecordsRun.until("deleted", details::isFinishing);
        RecordsRun.result(files, details);
        JsonArray left = RecordsRun.call("medical_file/index", "{\"uid\":" + uid + "}").getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(0, left.size());
        // After the result reaches the list screen, its reload shows the empty view.
        RecordsRun.until("list empty", () -> files.findViewById(R.id.emptyView).getVisibility() == android.view.View.VISIBLE);
    }
}
