/*
 * Runs the personal-data, profile, file, photo and AI-chat flows through Robolectric against the
 * shared in-process backend, with each test signing in with its own phone number. Screens are
 * filled through the AppRun helpers and the small helpers at the end, which read LabelView values,
 * reach the latest dialog's views and write tiny PNG files for pickers to return. Results are
 * checked on screen and also on the server, by reading user/info and member/index back after a
 * save.
 */
package com.alrora.rhmajor;

import static com.alrora.rhmajor.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.PersonalDataActivity;
import com.alrora.rhmajor.activity.PhotosActivity;
import com.alrora.rhmajor.activity.PracticeInfoActivity;
import com.alrora.rhmajor.activity.SelectFileActivity;
import com.alrora.rhmajor.activity.ai.AiChatActivity;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.view.LabelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import rhbackend.Backend;

/** Personal data, profile, photos and files, AI assistant — from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PersonalJobsTest {

    @BeforeClass
    public static void backendUp() throws Exception {
        backend();
    }

    @Test
    public void personalDataActivateEditAndAddMember() throws Exception {
        // 1. activation after the first login: a bad ID card is refused
        Activity activate = signIn("13900000021");
        assertFalse(((LabelView) activate.findViewById(R.id.qrcode)).isShown());
        waitFor(() -> "13900000021".equals(label(activate, R.id.phone)));
        type(activate, R.id.fullname, "张三");
        type(activate, R.id.birthday, "1980-01-02");
        type(activate, R.id.stature, "170");
        type(activate, R.id.weight, "65");
        // The refused and accepted ID numbers differ only in the last character, so that final
        // character is what the save rejects. The birth-date part matches the typed birthday.
        type(activate, R.id.id_card, "110101198001020012");
        click(activate, R.id.save);
        assertEquals("身份证格式错误", ShadowToast.getTextOfLatestToast());
        type(activate, R.id.id_card, "110101198001020016");
        click(activate, R.id.save);
        // A valid save moves on to PracticeInfoActivity and stores the ID number on the server.
        assertEquals(PracticeInfoActivity.class.getName(), started(activate).getComponent().getClassName());
        assertEquals("110101198001020016", get("user/info").get("id_card").getAsString());

        // 2. own data from the Me tab: read back, QR image, a new avatar uploaded with the change
        MainActivity main = (MainActivity) next(launch());
        clickText(main.findViewById(R.id.view_pager), "个人资料");
        Activity own = next(main);
        waitFor(() -> "张三".equals(label(own, R.id.fullname)));
        LabelView qr = own.findViewById(R.id.qrcode);
        // The QR image address is built from the signed-in uid. Clicking it hands that same
        // address to the photo viewer under PHOTO_PATHS.
        assertEquals("https://app.example/qrcode/user" + JWTUtils.uid + ".png", qr.getHeadSrc());
        qr.performClick();
        assertEquals(qr.getHeadSrc(), started(own).getStringExtra(PhotosActivity.PHOTO_PATHS));
        click(own, R.id.head);
        Intent pick = started(own);
        assertEquals(PhotosActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult plays back the photo picker's answer, a PNG path in EXTRA_RESULT. The save
        // uploads that file, so the server's head field points under its files/ path.
        shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PhotosActivity.EXTRA_RESULT, png("head.png").getPath()));
        type(own, R.id.fullname, "张三丰");
        click(own, R.id.save);
        waitFor(own::isFinishing);
        JsonObject me = get("user/info");
        assertEquals("张三丰", me.get("fullname").getAsString());
        assertTrue(me.get("head").getAsString().startsWith(Backend.url() + "files/"));

        // 3. a new member from 我的成员: options from user/soc, pickers, checks, user/create
        clickText(main.findViewById(R.id.view_pager), "我的成员");
        Activity members = next(main);
        assertTrue(members instanceof MemberManageActivity);
        ((com.alrora.rhmajor.view.TitleBar) members.findViewById(R.id.titleBar)).getRightIcon().performClick();
        Activity member = next(members);
        // The click sits inside the condition, so it is repeated on each check until a dialog is
        // showing, which covers the time before the user/soc options arrive.
        waitFor(() -> {
            click(member, R.id.service_industry);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        clickText(dialog(), "养老服务");
        assertEquals("养老服务", label(member, R.id.service_industry));
        click(member, R.id.hm_needs);
        clickText(dialog(), "康复护理");
        // Needs is a multi-choice list confirmed with OK. A second round adds a free-text need
        // through the other option, and both end up joined by a comma.
        clickText(dialog(), member.getString(R.string.ok));
        // a need not in the list, typed in through 其他
        click(member, R.id.hm_needs);
        clickText(dialog(), member.getString(R.string.other));
        find(dialog(), EditText.class).setText("睡眠调理");
        clickText(dialog(), member.getString(R.string.ok));
        assertEquals("康复护理,睡眠调理", label(member, R.id.hm_needs));
        click(member, R.id.pa);
        ListView regions = find(dialog(), ListView.class);
        // Four levels are picked, each taking the first entry of the list. The label joins the
        // four names with no separator, and the saved street_id is the last level's, 110101001.
        for (int level = 0; level < 4; level++) regions.performItemClick(null, 0, 0);
        assertEquals("北京市北京市东城区东华门街道", label(member, R.id.pa));
        type(member, R.id.fullname, "李四");
        click(member, R.id.birthday);
        // DatePickerDialog months are zero-based, so updateDate(1950, 2, 4) is shown as
        // 1950-03-04.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1950, 2, 4);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1950-03-04".equals(label(member, R.id.birthday)));
        type(member, R.id.stature, "165");
        type(member, R.id.weight, "60");
        click(member, R.id.save);
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        type(member, R.id.id_card, "110101195003040025");
        click(member, R.id.save);
        waitFor(member::isFinishing);
        // The new member is the first entry of member/index. hmd_id 2 is the need picked from the
        // list; the typed-in need is checked later through hmd_name.
        JsonElement added = get("member/index").getAsJsonArray("data").get(0);
        assertEquals("李四", added.getAsJsonObject().get("fullname").getAsString());
        assertEquals("110101001", added.getAsJsonObject().get("street_id").getAsString());
        assertEquals("2", added.getAsJsonObject().get("hmd_id").getAsString());

        // 4. editing that member (as the member list opens it): saved choices shown, user/update
        int id = added.getAsJsonObject().get("id").getAsInt();
        // Opened with member true and the member's uid, the data screen loads that member instead
        // of the signed-in user.
        Activity edit = start(new Intent(app(), PersonalDataActivity.class).putExtra("member", true).putExtra("uid", id));
        waitFor(() -> "北京市北京市东城区东华门街道".equals(label(edit, R.id.pa)) && "李四".equals(label(edit, R.id.fullname)));
        assertEquals("养老服务", label(edit, R.id.service_industry));
        assertEquals("康复护理,睡眠调理", label(edit, R.id.hm_needs));
        type(edit, R.id.fullname, "李四海");
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
        JsonObject edited = get("user/info?id=" + id);
        assertEquals("李四海", edited.get("fullname").getAsString());
        // hmd_name may be missing from the response; in that case the empty string makes the
        // assertion fail with both values shown.
        assertEquals("睡眠调理", edited.has("hmd_name") ? edited.get("hmd_name").getAsString() : "");
        assertEquals("2", edited.get("hmd_id").getAsString());
    }

    @Test
    public void personalProfileIsSavedAndReadBack() {
        MainActivity main = signedInMain("13900000022");
        clickText(main.findViewById(R.id.view_pager), "个人简介");
        Activity profile = next(main);
        // An empty profile is refused with a toast built from the screen's label.
        click(profile, R.id.save);
        assertEquals("请输入" + profile.getString(R.string.personal_profile), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.profile, "从事社区健康管理十年");
        click(profile, R.id.save);
        waitFor(profile::isFinishing);
        // Reopening from the Me tab should show the saved text in the field.
        clickText(main.findViewById(R.id.view_pager), "个人简介");
        Activity again = next(main);
        waitFor(() -> "从事社区健康管理十年".contentEquals(((TextView) again.findViewById(R.id.profile)).getText()));
    }

    @Test
    public void filesAndPhotosComeBackToTheCaller() throws Exception {
        signedInMain("13900000023");
        // Camera and storage permissions are granted before the file and photo screens are opened.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // SelectFileActivity: the system picker's PDF comes back as path and name
        Activity select = start(new Intent(app(), SelectFileActivity.class));
        // SelectFileActivity starts a chooser right away; the PDF written below is returned to it
        // as a file Uri.
        Intent chooser = started(select);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File pdf = new File(app().getFilesDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // The PDF header bytes make the file non-empty.
            out.write("%PDF-1.4".getBytes());
        }
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(pdf.getPath(), shadowOf(select).getResultIntent().getStringExtra(SelectFileActivity.EXTRA_RESULT));
        assertEquals("report.pdf", shadowOf(select).getResultIntent().getStringExtra(SelectFileActivity.EXTRA_RESULT_FILE_NAME));

        // PhotosActivity, single pick with crop: PictureSelector opens; the picked image is cut by
        // the crop stand-in through the screen's crop engine and comes back in photo_result
        Activity photos = start(new Intent(app(), PhotosActivity.class).putExtra(PhotosActivity.TAKEPHOTO_TYPE, PhotosActivity.ON_MODE));
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started(photos).getComponent().getClassName());
        // The selector's shared config holds the crop engine and result listener that
        // PhotosActivity set up, so calling them here runs the screen's own code.
        SelectorConfig picker = SelectorProviders.getInstance().getSelectorConfig();
        // onStartCrop needs a Fragment; commitNow attaches this empty one to the photos screen at
        // once.
        Fragment host = new Fragment();
        ((AppCompatActivity) photos).getSupportFragmentManager().beginTransaction().add(host, "picker").commitNow();
        File picked = png("picked.png");
        File cut = new File(app().getCacheDir(), "cut.jpg");
        // 69 is the request code passed to the crop engine. The crop screen it opens should write
        // a non-empty file at cut and end with RESULT_OK.
        picker.cropFileEngine.onStartCrop(host, Uri.fromFile(picked), Uri.fromFile(cut), new ArrayList<>(Arrays.asList(picked.getPath())), 69);
        Activity crop = next(photos);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(cut.length() > 0);
        // A LocalMedia with a cut path is what the selector hands back after cropping, and
        // PhotosActivity is expected to return the cut file rather than the original.
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setRealPath(picked.getPath());
        media.setCutPath(cut.getPath());
        media.setMimeType("image/png");
        picker.onResultCallListener.onResult(new ArrayList<>(Arrays.asList(media)));
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        assertEquals(cut.getPath(), shadowOf(photos).getResultIntent().getStringExtra(PhotosActivity.EXTRA_RESULT));
    }

    @Test
    public void aiChatStreamsRetriesAndKeepsHistory() {
        MainActivity main = signedInMain("13900000024");
        // The valid token is kept so it can be restored after the chat opens with an expired one.
        String token = pref(R.string.key_token);
        // a reply that never came (the chat refused the session it opened with) is kept with a retry
        save(R.string.key_token, "expired");
        Activity chat = openChat(main);
        save(R.string.key_token, token);
        ask(chat, "血压怎么测");
        // textContaining looks for the busy message anywhere in the chat list.
        waitFor(() -> textContaining(chat.findViewById(R.id.recyclerView), chat.getString(R.string.ai_busy)) != null);
        chat.finish();

        // reopened: the history is shown again and retry streams the reply
        Activity again = openChat(main);
        View list = again.findViewById(R.id.recyclerView);
        assertNotNull(textContaining(list, "血压怎么测"));
        // Retry on the reopened screen sends the kept question again, and the streamed reply is
        // matched by its text.
        again.findViewById(R.id.retry).performClick();
        waitFor(() -> textContaining(list, "成人血压正常应低于140/90mmHg") != null);
        TextView reply = (TextView) textContaining(list, "成人血压正常应低于140/90mmHg");
        assertTrue(reply.getText().toString().startsWith("用户的问题是「血压怎么测」"));
        assertTrue(reply.getText().toString().contains("------------"));
        waitFor(() -> again.findViewById(R.id.newTopicButton).isShown());
        // The history is stored in a preference keyed by the user's uid, so a non-empty value
        // shows it was kept.
        assertFalse(pref(R.string.key_baidu_ai_chat, JWTUtils.uid).isEmpty());

        // a new topic clears the screen and this user's history
        again.findViewById(R.id.newTopicButton).performClick();
        waitFor(() -> textContaining(list, "血压怎么测") == null);
        waitFor(() -> pref(R.string.key_baidu_ai_chat, JWTUtils.uid).isEmpty());
        // A second new-topic press, with nothing left to clear, shows the tips_new_topic toast
        // instead.
        again.findViewById(R.id.newTopicButton).performClick();
        assertEquals(again.getString(R.string.tips_new_topic), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the AI assistant from the home tile, checking that the intent names AiChatActivity
     * before starting it.
     */
    private static Activity openChat(MainActivity main) {
        clickText(main.findViewById(R.id.recycler), "AI助手");
        Intent intent = started(main);
        assertEquals(AiChatActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /**
     * Types the question into the input and presses the send button.
     */
    private static void ask(Activity chat, String question) {
        type(chat, R.id.editText, question);
        click(chat, R.id.imageButton);
    }

    /**
     * Reads a LabelView's value; the cast throws ClassCastException if the id names another view
     * type.
     */
    private static String label(Activity a, int id) {
        return ((LabelView) a.findViewById(id)).getValue();
    }

    /**
     * Returns the decor view of the latest dialog once it shows. If no dialog exists, d is null
     * and the method reference throws NullPointerException straight away.
     */
    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(d::isShowing);
        return d.getWindow().getDecorView();
    }

    /** A small picture in the app's files, as the picker would return it. */
    private static File png(String name) throws Exception {
        // An existing file with the same name is overwritten, and the 8×8 bitmap is compressed as
        // PNG at quality 100.
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
