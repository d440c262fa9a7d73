/*
 * Shows one image for preview or opens a gallery picker, chosen by the TAKEPHOTO_TYPE extra, and
 * hands the picked paths back to the caller under EXTRA_RESULT. onCreate asks for camera and
 * storage permissions, and its callback reaches startPhoto only when all of them are granted.
 * Preview modes load the PHOTO_PATHS string into the image view and can relaunch the picker from
 * the right icon. Picker modes go through openPhotoMulti to PictureSelector with the shared
 * compress engine and, when cropping, the crop engine. The result listener merges the picks into
 * imagePathsList and finishes with either one String or a string list, depending on the type
 * field.
 */
package com.alrora.rhmajor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityPhotosBinding;
import com.alrora.rhmajor.util.ImageLoaderUtils;
import com.alrora.rhmajor.util.SaveImageUtils;
import com.alrora.rhmajor.util.StatusBarUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GlideEngine;
import com.alrora.rhmajor.view.TitleBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * @description: 打开图片
 */
public class PhotosActivity extends AppCompatActivity {

    /**
     * Read in openPhotoMulti as the picker's selection cap; when the caller leaves it out, the
     * mode's own cap of 1 or 9 applies.
     */
    public static final String SELECTED_COUNT = "selected_count";//选择图片数量
    public static final String PHOTO_TITLE = "photo_title";//标题
    public static final String PHOTO_UN_RIGHT_ICON = "photo_un_right_icon";//右图标
    public static final String PHOTO_PATHS = "photo_paths";//加载图片
    /**
     * startPhoto reads this with ON_MODE as the default, so a caller that omits it gets a single
     * pick with cropping; a value matching no case starts nothing and leaves the screen open.
     */
    public static final String TAKEPHOTO_TYPE = "photo_type";// -1：预览图片(更换不裁剪) 0：预览图片(更换可裁剪) 1.单选裁剪 2.多选不裁剪 3.多选裁剪
    /**
     * Holds a String after an ON_MODE pick and an ArrayList<String> after the multi modes, so the
     * caller must read it with the getter that matches the mode it asked for.
     */
    public static final String EXTRA_RESULT = "photo_result";// 返回值
    public static final int ON_PREVIEWIMAGE = 0;  //预览图片(更换可裁剪)
    public static final int ON_PREVIEWIMAGE_NOCROP = -1; //预览图片(更换不裁剪)
    public static final int ON_MODE = 1;    //图片单选(裁剪)
    public static final int ON_MODE_MULTIPLE = 2; //图片多选(不裁剪)
    public static final int ON_MODE_MULTIPLE_CROP = 3; //图片多选(裁剪)
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Accumulated result paths; in multi modes it is seeded with the caller's PHOTO_PATHS list, so
     * earlier paths are kept and new picks are appended after them.
     */
    private ArrayList<String> imagePathsList;
    /**
     * Mode read in startPhoto; the preview's right icon overwrites it with ON_MODE, which changes
     * both how openPhotoMulti seeds the list and which result shape is returned.
     */
    private int type;
    private ActivityPhotosBinding binding;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = ActivityPhotosBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Camera and the storage group are requested together; when only some are granted, `all`
        // is false and nothing starts, so the screen stays open showing nothing.
        XXPermissions.with(this).permission(Permission.CAMERA).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                startPhoto();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A permanent denial shows a dialog whose buttons both finish without setting a
                // result, so the caller gets the default cancelled result; OK first opens the
                // app's permission settings through XXPermissions.
                if (never) {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle(getString(R.string.tips))
                            .setMessage("被永久拒绝授权，请手动授予拍摄和读写权限")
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
                                    XXPermissions.startPermissionActivity(mContext, permissions);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else {
                    // An ordinary denial toasts, then cancels with an empty Intent so the caller
                    // still receives non-null data.
                    deniedTips();
                }
            }
        });
    }

    private void deniedTips() {
        Toast.makeText(this, getString(R.string.notify_image_permission), Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private void startPhoto() {
        type = getIntent().getIntExtra(TAKEPHOTO_TYPE, ON_MODE);
        switch (type) {
            case ON_PREVIEWIMAGE_NOCROP:
                initView(false);
                break;
            case ON_PREVIEWIMAGE:
                initView(true);
                break;
            case ON_MODE:
                // Single mode with crop and a cap of 1; a SELECTED_COUNT extra can still raise
                // that cap in openPhotoMulti.
                openPhotoMulti(true, 1);
                break;
            case ON_MODE_MULTIPLE:
                // Nine is the default cap for the multi modes.
                openPhotoMulti(false, 9);
                break;
            case ON_MODE_MULTIPLE_CROP:
                openPhotoMulti(true, 9);
                break;
        }

    }

    //预览图片
    private void initView(boolean crop) {
        StatusBarUtils.setStatusBar(this, R.color.black, false);
        // The title bar keeps its default title when PHOTO_TITLE is missing or empty.
        String title = getIntent().getStringExtra(PhotosActivity.PHOTO_TITLE);
        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.getRoot().setBackgroundResource(R.color.black);
        binding.titleBar.getTitle().setTextColor(getColor(R.color.white));
        binding.titleBar.getView().setVisibility(View.GONE);
        Picasso.with(mContext).load(R.mipmap.left_arrow_white).into(binding.titleBar.getLeftArrow());
        // Defaults to true, so the change-photo icon appears unless the caller passes false.
        boolean isUnRightIcon = getIntent().getBooleanExtra(PhotosActivity.PHOTO_UN_RIGHT_ICON, true);
        if (isUnRightIcon) {
            binding.titleBar.getRightIcon().setBackgroundResource(R.mipmap.more_settings_white);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to ON_MODE makes openPhotoMulti skip reading PHOTO_PATHS as a list,
                    // since in preview mode it holds a String. It also makes the result come back
                    // as a single String.
                    type = ON_MODE;
                    openPhotoMulti(crop, 1);
                }
            });
        }
        // In preview modes PHOTO_PATHS is one String; values that StringUtils.isHttp accepts are
        // loaded as URLs, and anything else is loaded as a local file path.
        String paths = getIntent().getStringExtra(PhotosActivity.PHOTO_PATHS);
        if (StringUtils.isHttp(paths)) {
            Picasso.with(this).load(paths).into(binding.imageView);
        } else {
            Picasso.with(this).load(new File(paths)).into(binding.imageView);
        }
        binding.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-pressed ImageView goes to SaveImageUtils.showDialog; returning true
                // consumes the press so no click follows it.
                SaveImageUtils.showDialog(mContext, (ImageView) v);
                return true;
            }
        });
    }

    /**
     * Returns true for a null or empty array; otherwise it ANDs the check for each permission, so
     * a single missing grant makes the result false.
     */
    private boolean checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String perm : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(this, perm) ==
                    PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for ACTION_REQUEST_PERMISSIONS are handled; an empty grantResults array
        // leaves allGranted true and starts the mode.
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean allGranted = true;

            for (int grantResult : grantResults) {
                allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                startPhoto();
            } else {
                Toast.makeText(this, getString(R.string.notify_image_permission), Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        }

    }

    /**
     * Crop engine handed to PictureSelector only in crop modes; it wraps uCrop with a Glide-backed
     * image loader and the options from buildOptions.
     */
    private CropFileEngine cropFileEngine = new CropFileEngine() {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // dataSource carries the other selected images, which uCrop uses when it crops several
            // images in one pass.
            UCrop uCrop = UCrop.of(srcUri, destinationUri,dataSource);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // When ImageLoaderUtils.assertValidRequest rejects the context, nothing loads
                    // and the callback is never called.
                    if (!ImageLoaderUtils.assertValidRequest(context)){
                        return;
                    }
                    Glide.with(context)
                            .asBitmap()
                            .override(maxWidth, maxHeight)
                            .load(url)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (call != null) {
                                        call.onCall(resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failed load is reported as a null bitmap, so the callback
                                    // is answered on failure as well as on success.
                                    if (call != null) {
                                        call.onCall(null);
                                    }
                                }
                            });
                }
            });
            uCrop.withOptions(buildOptions());
            // Started from the fragment with the given request code, so the crop result returns to
            // the picker's fragment rather than to this activity.
            uCrop.start(fragment.getActivity(), fragment, requestCode);
        }
    };
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.isForbidCropGifWebp(true);//禁止剪裁GIF和Webp格式的图片，强制跳过
        options.isForbidSkipMultipleCrop(true);//禁止多图剪辑的时候跳过，强制裁剪
        // Crops of several images are held to a square 1:1 ratio.
        options.setMultipleCropAspectRatio(new AspectRatio("1:1", 1, 1));
        return options;
    }

    private CompressFileEngine compressFileEngine = new CompressFileEngine() {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Luban's ignoreBy threshold of 90 (KB) lets small files skip compression.
            Luban.with(context).load(source).ignoreBy(90)
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            if (call != null) {
                                // Each source path is mapped to its compressed file's absolute
                                // path.
                                call.onCallback(source,compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (call != null) {
                                // On error the source is mapped to null, so the picker still gets
                                // one reply for every source.
                                call.onCallback(source,null);
                            }
                        }
                    }).launch();
        }
    };

    private OnResultCallbackListener resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            for (LocalMedia media : result) {
                // When the picker reports no size, it is read from the file: getImageSize for
                // images and getVideoSize for videos; other MIME types keep the zero size.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageExtraInfo.getWidth());
                        media.setHeight(imageExtraInfo.getHeight());
                    } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(mContext, media.getPath());
                        media.setWidth(videoExtraInfo.getWidth());
                        media.setHeight(videoExtraInfo.getHeight());
                    }
                }
                // Path priority is cut, then compressed, then real; the contains check skips
                // repeats, so a list seeded with "a.jpg" stays one entry long when a.jpg is picked
                // again.
                if (StringUtils.isEmpty(media.getCutPath())) {
                    String path = media.getCompressPath();
                    if (StringUtils.isEmpty(path)) {
                        path = media.getRealPath();
                    }
                    if (!imagePathsList.contains(path)) {
                        imagePathsList.add(path);
                    }
                } else {
                    if (!imagePathsList.contains(media.getCutPath())) {
                        imagePathsList.add(media.getCutPath());
                    }
                }
            }
            // Single mode returns only the first item, as a String: its cut path if present,
            // otherwise its compress path, then its real path. The code assumes the result is never empty.
            if (type == ON_MODE) {
                String onePath = StringUtils.isEmpty(result.get(0).getCutPath()) ? result.get(0).getCompressPath() : result.get(0).getCutPath();
                if (StringUtils.isEmpty(onePath)) {
                    onePath = result.get(0).getRealPath();
                }
                showOneImg(onePath);
            } else {
                showImg();
            }
        }

        @Override
        public void onCancel() {
            // Finishing without setResult gives the caller the default cancelled result.
            finish();
        }
    };


    //多图片选择
    private void openPhotoMulti(boolean crop, int maxCount) {
        // For ON_MODE the field is not reseeded from the intent; it is still null on the first
        // call, and the null check below then creates an empty list.
        if (type != ON_MODE) {
            imagePathsList = getIntent().getStringArrayListExtra(PhotosActivity.PHOTO_PATHS);
        }
        if (null == imagePathsList)
            imagePathsList = new ArrayList<>();
        // A SELECTED_COUNT extra from the caller overrides the default cap maxCount.
        int selectedCount = getIntent().getIntExtra(PhotosActivity.SELECTED_COUNT, maxCount);
        // Both branches compress; only the crop branch also sets the crop engine.
        if (crop) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(selectedCount)
                    .setCropEngine(cropFileEngine)
                    .setCompressEngine(compressFileEngine)
                    .forResult(resultCallbackListener);
        } else {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(selectedCount)
                    .setCompressEngine(compressFileEngine)
                    .forResult(resultCallbackListener);
        }
    }

    private void showImg() {
        Intent intent = new Intent();
        // Returns the whole accumulated list, including the caller's seed paths, not only the new
        // picks.
        intent.putStringArrayListExtra(EXTRA_RESULT, imagePathsList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showOneImg(String oneImg) {
        Intent intent = new Intent();
        // Used only for ON_MODE, so the caller reads this extra as a single String.
        intent.putExtra(EXTRA_RESULT, oneImg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
