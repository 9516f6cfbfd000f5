package cn.xiaoneng.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.IOException;

import com.chat.sdk.R;

/**
 * Saves the picture as it shows (the gif view's or the image view's drawing) as a JPEG in the
 * pictures folder, then hides the toolbar.
 */
class ShowPictureSaveClickListener implements OnClickListener{
	final ShowPictureActivity activity;
	ShowPictureSaveClickListener(ShowPictureActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		Bitmap bitmap = "gif".equals(activity.pictureType) ? activity.gifWebView.getDrawingCache()
				: activity.imageView.getDrawingCache();
		int tip = R.string.xn_picture_saved;
		try {
			activity.saveBitmap(bitmap, "jpg");
		} catch (IOException e) {
			tip = R.string.xn_picture_savefail;
		}
		Toast.makeText(activity, activity.getResources().getString(tip), Toast.LENGTH_SHORT).show();
		activity.bottomBar.setVisibility(View.GONE);
	}

}
