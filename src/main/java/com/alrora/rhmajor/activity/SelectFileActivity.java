/*
 * Screen with no layout that asks for storage read and write permission, opens the system chooser
 * for a PDF, and returns the file's resolved path and display name to the caller. onCreate
 * requests both permissions, and the picker opens only when all of them are granted.
 * onActivityResult resolves the returned Uri through FileUtils and finishes with RESULT_OK and the
 * two extras. It finishes with RESULT_CANCELED when the pick is cancelled or the path cannot be
 * resolved; after a plain denial it also finishes with RESULT_CANCELED and a toast.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.util.FileUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class SelectFileActivity extends AppCompatActivity {
    /**
     * Request code that ties the chooser's reply back to this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_PDF = 1;
    /**
     * Extra key under which the resolved file path is returned.
     */
    public static final String EXTRA_RESULT = "file_result";
    /**
     * Extra key under which the file's display name is returned.
     */
    public static final String EXTRA_RESULT_FILE_NAME = "file_result_file_name";
    private Context mContext;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 动态申请文件读取权限
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // With only some permissions granted, the picker is not opened.
                        if (!all) {
                            return;
                        }
                        pickFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the permission was denied permanently; the dialog
                        // then offers to open the permission settings.
                        if (never) {
                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage("被永久拒绝授权，请手动授予读写权限")
                                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // Opens the permission settings for the denied
                                            // permissions; the activity finishes at once without
                                            // setting a result, so the caller receives
                                            // RESULT_CANCELED.
                                            XXPermissions.startPermissionActivity(mContext, permissions);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog).show();
                        } else {
                            deniedTips("为确保应用正常运行，请允许读写权限");
                        }
                    }
                });
    }

    /**
     * Shows the message, then finishes with RESULT_CANCELED and an empty intent so the caller's
     * result handler still runs.
     */
    private void deniedTips(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The chooser is limited to the PDF MIME type, and CATEGORY_OPENABLE limits it to content
        // that can be opened as a stream.
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), REQUEST_CODE_PDF);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; leaving the chooser with back gives RESULT_CANCELED and
        // takes the else branch.
        if (requestCode == REQUEST_CODE_PDF && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            path = FileUtils.getRealPathFromURI(mContext, uri);
            // A Uri that FileUtils cannot map to a file path counts as a failed pick.
            if(StringUtils.isEmpty(path)) {
                deniedTips("选择文件失败");
                return;
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra(EXTRA_RESULT, path);
            returnIntent.putExtra(EXTRA_RESULT_FILE_NAME, FileUtils.getFileNameByUri(mContext, uri));
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }
}
