/*
 * Handles the results of several activity launchers for MainActivity, with the kind given at
 * construction choosing the case. The cases start the screen-recording service after a successful
 * result, copy a recorded video or a saved image into a user-picked document tree, start a crop
 * from a picked or captured image, and run the action that was waiting on a permission grant. Each
 * case reads, and sometimes resets, state kept on the activity: the last video path, the pending
 * image name and the pending permission action. setSelectedIndex separately moves the category
 * selection and refreshes the preview adapter's highlighted rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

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
        // Kinds 2 to 7 pick their own cases; every other kind, including 0 and 1, takes the
        // default permission branch.
        switch (this.kind) {
            case 2:
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.getResultCode();
                Intent intent = activityResult.getData();
                // A cancelled or data-less result does nothing; only RESULT_OK with data starts
                // the service.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ScreenRecorder recorder = activity.mScreenRecorder;
                    Context context = recorder.context;
                    try {
                        // The service receives the result code, the result intent and the
                        // recorder's listener as extras under these keys.
                        Intent serviceIntent = new Intent(context, ScreenRecorderService.class);
                        serviceIntent.putExtra("EXTRA_RESULT_CODE_KEY", resultCode);
                        serviceIntent.putExtra("EXTRA_RESULT_DATA_KEY", intent);
                        serviceIntent.putExtra("EXTRA_BUNDLED_LISTENER", recorder.listener);
                        context.startService(serviceIntent);
                    } catch (Exception unused) {
                        // If starting the service throws, the UI leaves recording mode and an
                        // error toast appears. This happens only when the callback is set and its
                        // activity still has a screen binding and is not finishing.
                        RecorderListener recorderCallback = (RecorderListener) recorder.callback;
                        if (recorderCallback != null) {
                            MainActivity recorderActivity = recorderCallback.activity;
                            if (recorderActivity.screenBinding != null && !recorderActivity.isFinishing()) {
                                recorderActivity.stopRecordingUi();
                                Toast.makeText(recorderActivity.getApplicationContext(), R.string.err_screen_record, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return;
            case 3:
                // A granted request moves on to requesting screen capture; a refusal only shows a
                // toast.
                boolean notificationsGranted = ((Boolean) obj).booleanValue();
                if (notificationsGranted) {
                    activity.requestScreenCapture();
                    return;
                } else {
                    FieldTypeUtil.showToast(activity, R.string.err_permission_not_granted, Toast.LENGTH_SHORT);
                    return;
                }
            case 4:
                Uri videoTreeUri = (Uri) obj;
                String videoPath = activity.lastVideoPath;
                // A null tree URI ends the case with no toast, while a null video path falls
                // through to the error toast.
                if (videoTreeUri != null) {
                    if (videoPath != null) {
                        // Takes persistable access so the chosen tree stays usable beyond this
                        // result.
                        activity.grantUriPermission(activity.getPackageName(), videoTreeUri, 3);
                        activity.getContentResolver().takePersistableUriPermission(videoTreeUri, 3);
                        // Keeps the text after the last slash, so "/a/b/rec.mp4" gives "rec.mp4".
                        // A path with no slash is kept whole because -1 + 1 is 0.
                        String videoName = videoPath.substring(videoPath.lastIndexOf('/') + 1);
                        // Documents are created in the tree's document, not in the tree URI itself
                        Uri videoFolderUri = DocumentsContract.buildDocumentUriUsingTree(videoTreeUri, DocumentsContract.getTreeDocumentId(videoTreeUri));
                        Uri videoUri = null;
                        try {
                            // A failure to create the document is swallowed and leaves videoUri
                            // null, which leads to the error toast.
                            videoUri = DocumentsContract.createDocument(activity.getContentResolver(), videoFolderUri, "video/mp4", videoName);
                        } catch (Exception unused2) {
                        }
                        if (videoUri != null) {
                            try {
                                // When anything is thrown, each nested try closes its own resource
                                // via closeFinally, attaching close failures to the first error,
                                // and then rethrows. On success the input, the output and the
                                // descriptor are closed in that order.
                                ParcelFileDescriptor openFileDescriptor = activity.getContentResolver().openFileDescriptor(videoUri, "w");
                                try {
                                    FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
                                    FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
                                    try {
                                        FileInputStream fileInputStream = new FileInputStream(videoPath);
                                        try {
                                            byte[] videoBuffer = new byte[1024];
                                            while (true) {
                                                // Copies 1024 bytes at a time until read reports the
                                                // end of the stream.
                                                int read = fileInputStream.read(videoBuffer);
                                                if (read <= 0) {
                                                    break;
                                                }
                                                fileOutputStream.write(videoBuffer, 0, read);
                                            }
                                            // The success toast is shown before the streams close,
                                            // so a failure while closing still reaches the error
                                            // toast afterwards.
                                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.file_saved_successfully), Toast.LENGTH_LONG).show();
                                        } catch (Throwable th) {
                                            CloseableKt.closeFinally(fileInputStream, th);
                                            throw th;
                                        }
                                        fileInputStream.close();
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(fileOutputStream, th);
                                        throw th;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(openFileDescriptor, th);
                                    throw th;
                                }
                                openFileDescriptor.close();
                                // Returning here skips the error toast; any IOException from
                                // opening, copying or closing is caught below and falls through to
                                // it.
                                return;
                            } catch (IOException unused3) {
                            }
                        }
                    }
                    FieldTypeUtil.showToast(activity, R.string.err_saving_video, Toast.LENGTH_LONG);
                }
                return;
            case 5:
                Uri imageTreeUri = (Uri) obj;
                String imageName = activity.pendingImageName;
                if (imageTreeUri != null) {
                    // The file that getGalleryFile finds for pendingImageName must exist;
                    // otherwise the error toast is shown.
                    File galleryFile = ParcelUtils.getGalleryFile(activity, imageName);
                    if (galleryFile != null && galleryFile.exists()) {
                        activity.grantUriPermission(activity.getPackageName(), imageTreeUri, 3);
                        activity.getContentResolver().takePersistableUriPermission(imageTreeUri, 3);
                        Date time = Calendar.getInstance().getTime();
                        Locale locale = Locale.getDefault();
                        // The document name is the current time as
                        // day-month-year-hour-minute-second in the default locale, plus .png.
                        String fileName = FieldTypeUtil.concat(new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", locale).format(time), ".png");
                        // Documents are created in the tree's document, not in the tree URI itself
                        Uri imageFolderUri = DocumentsContract.buildDocumentUriUsingTree(imageTreeUri, DocumentsContract.getTreeDocumentId(imageTreeUri));
                        Uri imageUri = null;
                        try {
                            imageUri = DocumentsContract.createDocument(activity.getContentResolver(), imageFolderUri, "image/png", fileName);
                        } catch (Exception unused4) {
                        }
                        if (imageUri != null) {
                            try {
                                // Same copy-and-close sequence as the video case, reading from the
                                // gallery file instead of a path.
                                ParcelFileDescriptor openFileDescriptor = activity.getContentResolver().openFileDescriptor(imageUri, "w");
                                try {
                                    FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
                                    FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
                                    try {
                                        FileInputStream fileInputStream = new FileInputStream(galleryFile);
                                        try {
                                            byte[] imageBuffer = new byte[1024];
                                            while (true) {
                                                int read = fileInputStream.read(imageBuffer);
                                                if (read <= 0) {
                                                    break;
                                                }
                                                fileOutputStream.write(imageBuffer, 0, read);
                                            }
                                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.file_saved_successfully), Toast.LENGTH_LONG).show();
                                        } catch (Throwable th) {
                                            CloseableKt.closeFinally(fileInputStream, th);
                                            throw th;
                                        }
                                        fileInputStream.close();
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(fileOutputStream, th);
                                        throw th;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(openFileDescriptor, th);
                                    throw th;
                                }
                                openFileDescriptor.close();
                                return;
                            } catch (IOException unused5) {
                            }
                        }
                    }
                    FieldTypeUtil.showToast(activity, R.string.err_saving_image, Toast.LENGTH_LONG);
                }
                return;
            case 6:
                Uri pickedImageUri = (Uri) obj;
                // Null means no image came back; otherwise the crop writes its result to the file
                // cropped_image in the cache directory.
                if (pickedImageUri == null) {
                    FieldTypeUtil.showToast(activity, R.string.err_open_image, Toast.LENGTH_LONG);
                    return;
                } else {
                    activity.startCrop(pickedImageUri, 1, 1, Uri.fromFile(new File(activity.getCacheDir(), "cropped_image")), false);
                    return;
                }
            case 7:
                boolean photoTaken = ((Boolean) obj).booleanValue();
                // The crop starts only if the capture reports success and createCapturedPhotoFile
                // returns a file; either failure shows the toast below.
                if (photoTaken) {
                    File photoFile = ParcelUtils.createCapturedPhotoFile(activity);
                    if (photoFile != null) {
                        Uri photoUri = Uri.fromFile(photoFile);
                        activity.startCrop(photoUri, 1, 1, Uri.fromFile(new File(activity.getCacheDir(), "cropped_image")), false);
                        return;
                    }
                }
                FieldTypeUtil.showToast(activity, R.string.err_take_photo, Toast.LENGTH_SHORT);
                return;
            default:
                boolean granted = ((Boolean) obj).booleanValue();
                int pendingAction = activity.pendingPermissionAction;
                // A pending action of 1 means nothing is waiting, so the result is ignored.
                if (pendingAction != 1) {
                    // On refusal the toast is shown and the pending action is left unchanged,
                    // because the return comes before the reset.
                    if (!granted) {
                        FieldTypeUtil.showToast(activity, R.string.err_permission_not_granted, Toast.LENGTH_LONG);
                        return;
                    }
                    // The pending value is mapped through FieldTypeUtil.ordinal: 1 saves the last
                    // video, 2 takes a photo and 3 saves the screen layout under pendingImageName.
                    // Any other value only resets.
                    int v = FieldTypeUtil.ordinal(pendingAction);
                    if (v == 1) {
                        ImageHelper.saveVideoToGallery(activity, activity.lastVideoPath);
                    } else if (v == 2) {
                        activity.takePhoto();
                    } else if (v == 3) {
                        ImageHelper.saveImageToGallery((ConstraintLayout) activity.screenBinding.root, activity, activity.pendingImageName);
                    }
                    // Resetting to 1 stops a later grant from repeating the same action.
                    activity.pendingPermissionAction = 1;
                }
                return;
        }
    }

    /**
     * Repeating the current category position does nothing. For a new position, the adapter's old
     * and new rows are each refreshed with the payload update_selected, skipping NO_POSITION.
     * updatePartsList runs even when the adapter already marked that row as selected.
     */
    public void setSelectedIndex(int position) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.categoryListPos != position) {
            mainActivity.categoryListPos = position;
            ImageListAdapter selectableAdapter = mainActivity.previewAdapter;
            int previous = selectableAdapter.selectedPosition;
            if (previous != position) {
                selectableAdapter.selectedPosition = position;
                if (previous != RecyclerView.NO_POSITION) {
                    selectableAdapter.notifyItemChanged(previous, "update_selected");
                }
                int selected = selectableAdapter.selectedPosition;
                if (selected != RecyclerView.NO_POSITION) {
                    selectableAdapter.notifyItemChanged(selected, "update_selected");
                }
            }
            mainActivity.updatePartsList();
        }
    }
}
