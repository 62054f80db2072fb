/*
 * Opens the image file at path in another app through an ACTION_VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Snackbar action of ImageHelper.saveImageToGallery (kind 18): opens the saved image in a viewer.
 */
public final class ClickAction implements View.OnClickListener {
	public final Activity activity;
	public final String path;

	public ClickAction(int kind, Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(View view) {
		// FileProvider turns the path into a content URI. The file must sit in a directory the
		// provider shares, or this call throws.
		Uri uri = FileProvider.getUriForFile(activity, ImageHelper.FILE_PROVIDER_AUTHORITY, new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "image/*");
		// Lets the receiving viewer read that URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Shown when no installed app can view images.
			Toast.makeText(activity.getApplicationContext(), albetra.hackers_geeks.avatarsmaker.R.string.err_activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}
}
