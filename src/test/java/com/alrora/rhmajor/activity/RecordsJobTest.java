/*
 * Adds and lists several kinds of health records through their screens and checks them against the
 * backend. The test seeds a member, a diet record and two notices about the user's own records. It
 * then uses the member screens for a physical exam carrying a photo and a PDF, and for the diet
 * list. Next it follows the notices into the sleep and sport screens, where it checks the add
 * forms' validation, saves records and confirms each one on the backend or in the refreshed list.
 */
package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import rhbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {

    /**
     * Stops the backend after each test so it does not outlive the test.
     */
    @After
    public void stop() {
        Backend.stop();
    }

    /**
     * Member → 体检档案 → 手动录入: an exam with a photo and a PDF (both uploaded, physica/create);
     * the member's diet records; a notice about one's own records opens sleep with its add screen
     * (remarks or a photo), and sport (a photo required).
     */
    @Test
    public void examWithPhotoAndPdfDietListedSleepAndSportAdded() throws Exception {
        RecordsRun.backend("13800000006", "李医生");
        int uid = RecordsRun.member("王芳");
        // The diet record is of type 1 at 12:00, and its list row must later read 饮食类型：午餐.
        RecordsRun.call("diet/create", "{\"uid\":" + uid + ",\"type\":1,\"remarks\":\"米饭一碗\",\"imgurl\":\"\",\"time\":\"2024-05-01 12:00\"}");
        // Both notices end in ID:0, which routes them to the user's own sleep and sport records.
        RecordsRun.call("notify/create", "{\"type\":\"upd\",\"tid\":3102,\"name\":\"睡眠记录\",\"desc\":\"[健康管理-本人]的睡眠记录 ID:0\"}");
        RecordsRun.call("notify/create", "{\"type\":\"upd\",\"tid\":3101101,\"name\":\"运动记录\",\"desc\":\"[健康管理-本人]的运动记录 ID:0\"}");

        Activity main = RecordsRun.start().get();
        Activity details = RecordsRun.openMember(main);

        // physical exam with a photo and a PDF
        RecordsRun.tap(details.findViewById(R.id.phrRecycler), 7);
        // Member row 7 opens a menu whose row 0 lists exams; the right title icon on that list
        // opens the add form.
        RecordsRun.tap(RecordsRun.next().get().findViewById(R.id.recycler), 0);
        Activity exams = RecordsRun.next().get();
        ((TitleBar) exams.findViewById(R.id.titleBar)).getRightIcon().performClick();
        Activity add = RecordsRun.next().get();
        add.findViewById(R.id.selectPdf).performClick();
        // The PDF button must start SelectFileActivity, and that same intent is then answered with
        // a result.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectFileActivity.class.getName(), picker.getComponent().getClassName());
        // A small file in the cache directory that starts with a PDF header is returned as the
        // picked file, by path and by name.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_result", pdf.getPath())
                .putExtra("file_result_file_name", "report.pdf"));
        // A photo cell has to exist in the grid before a photo can be picked into it.
        RecordsRun.addPhotoCell(add.findViewById(R.id.multiply));
        RecordsRun.pickPhoto(add, "exam.jpg");
        ((EditText) add.findViewById(R.id.check_item)).setText("血常规");
        // save tapped twice: one upload of each file, one record
        add.findViewById(R.id.save).performClick();
        add.findViewById(R.id.save).performClick();
        RecordsRun.until("exam saved", add::isFinishing);
        assertEquals(1, RecordsRun.call("physica/index", "{\"uid\":" + uid + "}").getAsJsonObject("data").getAsJsonArray("data").size());
        JsonObject exam = RecordsRun.first("physica/index", uid);
        assertFalse(exam.get("imgurl").getAsString().contains(","));
        assertTrue(exam.get("fileurl").getAsString().endsWith(".pdf"));
        // The image URL must point under the backend's files/ path, so the photo was uploaded
        // before the record was created.
        assertTrue(exam.get("imgurl").getAsString().startsWith(Backend.url() + "files/"));
        // The exam list is pulled to refresh, since the new exam was added on another screen.
        RecordsRun.pull(exams.findViewById(R.id.refresh));
        RecordsRun.until("exam listed", () -> RecordsRun.shows(exams.findViewById(R.id.recyclerView), "血常规\n体检类别：常规体检"));

        // the member's diet: 膳食管理 → 饮食记录
        RecordsRun.tap(details.findViewById(R.id.archivesRecycler), 0);
        Activity dietMenu = RecordsRun.next().get();
        // The header shows 姓名 until the member card loads, so the test waits for that to change
        // before tapping row 1.
        RecordsRun.until("member card", () -> !RecordsRun.shows(dietMenu.findViewById(R.id.fullname), "姓名"));
        RecordsRun.tap(dietMenu.findViewById(R.id.recordsRecycler), 1);
        Activity diet = RecordsRun.next().get();
        RecordsRun.until("diet listed", () -> RecordsRun.shows(diet.findViewById(R.id.recyclerView), "饮食类型：午餐"));

        // notices about one's own records (ID:0 is oneself)
        RecordsRun.click(main, "系统通知");
        Activity notices = RecordsRun.next().get();
        // Notice row 1 opens the member screen, which passes control on to SleepActivity and
        // closes itself.
        RecordsRun.tap(notices.findViewById(R.id.recycler), 1);
        assertTrue(RecordsRun.next().get().isFinishing()); // the member screen routes on and closes
        Activity sleep = RecordsRun.next().get();
        assertTrue(sleep instanceof SleepActivity);
        ((TitleBar) sleep.findViewById(R.id.titleBar)).getRightIcon().performClick();
        Activity sleepAdd = RecordsRun.next().get();
        // An empty save must stop with the toast asking for remarks or a photo.
        sleepAdd.findViewById(R.id.save).performClick();
        assertEquals("备注或图片请任填一项", ShadowToast.getTextOfLatestToast());
        ((EditText) sleepAdd.findViewById(R.id.remarks)).setText("23点入睡，夜醒一次");
        // Two taps must still store one sleep record for uid 0, holding the entered remarks.
        sleepAdd.findViewById(R.id.save).performClick();
        sleepAdd.findViewById(R.id.save).performClick();
        RecordsRun.until("sleep saved", sleepAdd::isFinishing);
        assertEquals(1, RecordsRun.call("sleep/index", "{\"uid\":0}").getAsJsonObject("data").getAsJsonArray("data").size());
        assertEquals("23点入睡，夜醒一次", RecordsRun.first("sleep/index", 0).get("remarks").getAsString());

        // Notice row 0 goes through the same routing screen, which next() skips to reach the sport
        // list.
        RecordsRun.tap(notices.findViewById(R.id.recycler), 0);
        RecordsRun.next();
        Activity sport = RecordsRun.next().get();
        ((TitleBar) sport.findViewById(R.id.titleBar)).getRightIcon().performClick();
        Activity sportAdd = RecordsRun.next().get();
        ((EditText) sportAdd.findViewById(R.id.remarks)).setText("快走5公里");
        // Remarks alone are not enough for sport: the form stays open with the upload-picture
        // toast until a photo is added.
        sportAdd.findViewById(R.id.save).performClick();
        assertFalse(sportAdd.isFinishing());
        assertEquals(sportAdd.getString(R.string.please_upload_pictures), ShadowToast.getTextOfLatestToast());
        RecordsRun.addPhotoCell(sportAdd.findViewById(R.id.multiply));
        RecordsRun.pickPhoto(sportAdd, "walk.jpg");
        sportAdd.findViewById(R.id.save).performClick();
        RecordsRun.until("sport saved", sportAdd::isFinishing);
        RecordsRun.pull(sport.findViewById(R.id.refresh));
        RecordsRun.until("sport listed", () -> RecordsRun.shows(sport.findViewById(R.id.recyclerView), "快走5公里"));
    }
}
