package app.profile;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fennotro.profile.CameraActivity;
import com.fennotro.profile.PhotoCameraActivity;
import com.fennotro.profile.Profile;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;

import app.handlers2.ActionCallback;

public final class DialogOption extends CameraListener {
    /**
     * Set once with the dialog it belongs to; both fields are final.
     */
    public final int index;
    public final AppCompatActivity dialog;

    public DialogOption(AppCompatActivity dialog, int index) {
        super();
        this.index = index;
        this.dialog = dialog;
    }

    /**
     * The taken picture is saved as a JPEG in the app's pictures folder and its path goes back to
     * Profile under "file_path": index 0 for the document camera (CameraActivity), any other for
     * the selfie camera (PhotoCameraActivity, through ActionCallback.onFileReady).
     */
    @Override
    public void onPictureTaken(@NonNull PictureResult result) {
        if (index == 0) {
            CameraActivity camera = (CameraActivity) dialog;
            result.toFile(CameraActivity.createImageFile(camera), file -> {
                if (file != null) {
                    Intent intent = new Intent(camera, Profile.class);
                    intent.putExtra("file_path", file.getAbsolutePath());
                    camera.setResult(Activity.RESULT_OK, intent);
                    camera.finish();
                }
            });
        } else {
            File target = PhotoCameraActivity.createImageFile((PhotoCameraActivity) dialog);
            result.toFile(target, file -> {
                if (file != null) {
                    new ActionCallback(this, 0).onFileReady(file);
                }
            });
        }
    }
}
