package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import android.os.ResultReceiver;

import io.github.japskiddin.screenrecorder.ScreenRecorder;
import io.github.japskiddin.screenrecorder.service.ScreenRecorderService;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.io.CloseableKt;

public final class MainActivityResultHandler implements ActivityResultCallback {
    // Selects which launcher result this callback handles.
    public final int kind;
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 2:
                ActivityResult activityResult = (ActivityResult) obj;
                MainActivity mainActivity2 = this.activity;
                int i6 = activityResult.getResultCode();
                Intent intent = activityResult.getData();
                if (i6 == -1 && intent != null) {
                    ScreenRecorder galleryBinding = mainActivity2.mScreenRecorder;
                    Context context = (Context) galleryBinding.context;
                    try {
                        Intent intent2 = new Intent(context, ScreenRecorderService.class);
                        intent2.putExtra("EXTRA_RESULT_CODE_KEY", i6);
                        intent2.putExtra("EXTRA_RESULT_DATA_KEY", intent);
                        intent2.putExtra("EXTRA_BUNDLED_LISTENER", (ResultReceiver) galleryBinding.listener);
                        context.startService(intent2);
                    } catch (Exception unused) {
                        RecorderListener recorderCallback = (RecorderListener) galleryBinding.callback;
                        if (recorderCallback != null) {
                            MainActivity mainActivity3 = recorderCallback.activity;
                            if (mainActivity3.screenBinding != null && !mainActivity3.isFinishing()) {
                                mainActivity3.stopRecordingUi();
                                Toast.makeText(mainActivity3.getApplicationContext(), R.string.err_screen_record, 0).show();
                            }
                        }
                    }
                }
                return;
            case 3:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                MainActivity mainActivity8 = this.activity;
                if (booleanValue3) {
                    mainActivity8.requestScreenCapture();
                    return;
                } else {
                    FieldTypeUtil.showToast(mainActivity8, R.string.err_permission_not_granted, 0);
                    return;
                }
            case 4:
                Uri uri = (Uri) obj;
                MainActivity mainActivity4 = this.activity;
                String str2 = mainActivity4.lastVideoPath;
                int i9 = ImageHelper.DEFAULT_INDEX;
                if (uri != null) {
                    if (str2 != null) {
                        mainActivity4.grantUriPermission(mainActivity4.getPackageName(), uri, 3);
                        mainActivity4.getContentResolver().takePersistableUriPermission(uri, 3);
                        String substring = str2.substring(str2.lastIndexOf('/') + 1);
                        Context context2 = mainActivity4;
                        // mended: documents are created in the tree's document, not in the tree URI itself
                        Uri uri2 = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
                        Uri uri3 = null;
                        try {
                            uri3 = DocumentsContract.createDocument(context2.getContentResolver(), uri2, "video/mp4", substring);
                        } catch (Exception unused2) {
                        }
                        if (uri3 != null) {
                            try {
                                ParcelFileDescriptor openFileDescriptor = mainActivity4.getContentResolver().openFileDescriptor(uri3, "w"); // mended: "" is no file mode
                                try {
                                    FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
                                    FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
                                    try {
                                        FileInputStream fileInputStream = new FileInputStream(str2);
                                        try {
                                            byte[] bArr = new byte[1024];
                                            while (true) {
                                                int read = fileInputStream.read(bArr);
                                                if (read <= 0) {
                                                    break;
                                                }
                                                fileOutputStream.write(bArr, 0, read);
                                            }
                                            Toast.makeText(mainActivity4.getApplicationContext(), mainActivity4.getString(R.string.file_saved_successfully), 1).show();
                                        } catch (Throwable th) {
                                            CloseableKt.closeFinally(fileInputStream, th);
                                            throw th;
                                        }
                                        fileInputStream.close();
                                    } catch (Throwable th2) {
                                        CloseableKt.closeFinally(fileOutputStream, th2);
                                        throw th2;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable th3) {
                                    CloseableKt.closeFinally(openFileDescriptor, th3);
                                    throw th3;
                                }
                                openFileDescriptor.close();
                                return;
                            } catch (IOException unused3) {
                            }
                        }
                    }
                    FieldTypeUtil.showToast(mainActivity4, R.string.err_saving_video, 1);
                }
                return;
            case 5:
                Uri uri4 = (Uri) obj;
                MainActivity mainActivity5 = this.activity;
                String str3 = mainActivity5.pendingImageName;
                int i11 = ImageHelper.DEFAULT_INDEX;
                if (uri4 != null) {
                    File galleryFile = ParcelUtils.getGalleryFile(mainActivity5, str3);
                    if (galleryFile != null && galleryFile.exists()) {
                        mainActivity5.grantUriPermission(mainActivity5.getPackageName(), uri4, 3);
                        mainActivity5.getContentResolver().takePersistableUriPermission(uri4, 3);
                        Date time = Calendar.getInstance().getTime();
                        Locale locale = Locale.getDefault();
                        String t = FieldTypeUtil.concat(new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", locale).format(time), ".png");
                        Context context3 = mainActivity5;
                        // mended: documents are created in the tree's document, not in the tree URI itself
                        Uri uri5 = DocumentsContract.buildDocumentUriUsingTree(uri4, DocumentsContract.getTreeDocumentId(uri4));
                        Uri uri6 = null;
                        try {
                            uri6 = DocumentsContract.createDocument(context3.getContentResolver(), uri5, "image/png", t);
                        } catch (Exception unused4) {
                        }
                        if (uri6 != null) {
                            try {
                                ParcelFileDescriptor openFileDescriptor2 = mainActivity5.getContentResolver().openFileDescriptor(uri6, "w"); // mended: "" is no file mode
                                try {
                                    FileDescriptor fileDescriptor2 = openFileDescriptor2.getFileDescriptor();
                                    FileOutputStream fileOutputStream2 = new FileOutputStream(fileDescriptor2);
                                    try {
                                        FileInputStream fileInputStream2 = new FileInputStream(galleryFile);
                                        try {
                                            byte[] bArr2 = new byte[1024];
                                            while (true) {
                                                int read2 = fileInputStream2.read(bArr2);
                                                if (read2 <= 0) {
                                                    break;
                                                }
                                                fileOutputStream2.write(bArr2, 0, read2);
                                            }
                                            Toast.makeText(mainActivity5.getApplicationContext(), mainActivity5.getString(R.string.file_saved_successfully), 1).show();
                                        } catch (Throwable th4) {
                                            CloseableKt.closeFinally(fileInputStream2, th4);
                                            throw th4;
                                        }
                                        fileInputStream2.close();
                                    } catch (Throwable th5) {
                                        CloseableKt.closeFinally(fileOutputStream2, th5);
                                        throw th5;
                                    }
                                    fileOutputStream2.close();
                                } catch (Throwable th6) {
                                    CloseableKt.closeFinally(openFileDescriptor2, th6);
                                    throw th6;
                                }
                                openFileDescriptor2.close();
                                return;
                            } catch (IOException unused5) {
                            }
                        }
                    }
                    FieldTypeUtil.showToast(mainActivity5, R.string.err_saving_image, 1);
                }
                return;
            case 6:
                Uri uri7 = (Uri) obj;
                MainActivity mainActivity6 = this.activity;
                if (uri7 == null) {
                    FieldTypeUtil.showToast(mainActivity6, R.string.err_open_image, 1);
                    return;
                } else {
                    File cacheDir = mainActivity6.getCacheDir();
                    mainActivity6.startCrop(uri7, 1, 1, Uri.fromFile(new File(cacheDir, "cropped_image")), false);
                    return;
                }
            case 7:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                MainActivity mainActivity7 = this.activity;
                if (booleanValue4) {
                    File createCapturedPhotoFile = ParcelUtils.createCapturedPhotoFile(mainActivity7);
                    if (createCapturedPhotoFile != null) {
                        Uri fromFile = Uri.fromFile(createCapturedPhotoFile);
                        File cacheDir2 = mainActivity7.getCacheDir();
                        mainActivity7.startCrop(fromFile, 1, 1, Uri.fromFile(new File(cacheDir2, "cropped_image")), false);
                        return;
                    }
                }
                FieldTypeUtil.showToast(mainActivity7, R.string.err_take_photo, 0);
                return;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MainActivity mainActivity = this.activity;
                int i2 = mainActivity.pendingPermissionAction;
                if (i2 != 1) {
                    if (!booleanValue) {
                        FieldTypeUtil.showToast(mainActivity, R.string.err_permission_not_granted, 1);
                        return;
                    }
                    int v = FieldTypeUtil.ordinal(i2);
                    if (v == 1) {
                        ImageHelper.saveVideoToGallery(mainActivity, mainActivity.lastVideoPath);
                    } else if (v == 2) {
                        mainActivity.takePhoto();
                    } else if (v == 3) {
                        ImageHelper.saveImageToGallery((ConstraintLayout) mainActivity.screenBinding.root, mainActivity, mainActivity.pendingImageName);
                    }
                    mainActivity.pendingPermissionAction = 1;
                }
                return;
        }
    }

    public void setSelectedIndex(int position) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.categoryListPos != position) {
            mainActivity.categoryListPos = position;
            ImageListAdapter selectableAdapter = mainActivity.previewAdapter;
            int i2 = selectableAdapter.selectedPosition;
            if (i2 != position) {
                selectableAdapter.selectedPosition = position;
                if (i2 != -1) {
                    selectableAdapter.notifyItemChanged(i2, "update_selected");
                }
                int i3 = selectableAdapter.selectedPosition;
                if (i3 != -1) {
                    selectableAdapter.notifyItemChanged(i3, "update_selected");
                }
            }
            mainActivity.updatePartsList();
        }
    }
}
