/*
 * Offers a bottom dialog for changing the avatar by taking or choosing a photo, and hands camera,
 * gallery and crop work to an AvatarPhotoHelper. The helper's photo and crop Uris are written to
 * saved state and read back before the helper is rebuilt, so a capture in progress survives the
 * fragment being recreated. Activity results are forwarded to the helper. uploadPhoto sends the
 * crop Uri and closes the dialog on success.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.UploadAvatarAction;
import com.hy.up91.android.edu.util.photo.AvatarPhotoHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.app.R;

public class ModifyAvartarFragmentDialog extends AssistDialogFragment implements View.OnClickListener {
    @InjectView(R.id.ll_share_root)
    LinearLayout llShareRoot;
    @InjectView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @InjectView(R.id.tv_select_photo)
    TextView tvSelectPhoto;
    @InjectView(R.id.tv_cancle)
    TextView tvCancle;

    private AvatarPhotoHelper photoHelper;
    /**
     * These fields hold Uris restored from saved state until initHelper passes them to the helper;
     * both are null on a fresh start.
     */
    private Uri photoUri = null;
    private Uri cropUri = null;
    private AvatarPhotoHelper.AvatarResultCallback helperCallback = new AvatarChangeListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_avartar_dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored here so that photoUri and cropUri are already set when initHelper hands them to
        // the helper.
        restoreUris(savedInstanceState);
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        initHelper();
        bindListeners();

    }

    private void initHelper() {
        photoHelper = new AvatarPhotoHelper(ModifyAvartarFragmentDialog.this, helperCallback, photoUri, cropUri);
    }

    private void bindListeners() {
        llShareRoot.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvSelectPhoto.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Bottom_dialog);
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
            case R.id.ll_share_root: {
                dismiss();
                break;
            }
            case R.id.tv_take_photo:
                // The result of the launched capture or pick comes back through onActivityResult,
                // which forwards it to the helper.
                photoHelper.takePhoto();
                break;
            case R.id.tv_select_photo:
                photoHelper.selectPhoto();
                break;
        }
    }

    protected void restoreUris(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String photoUriStr = savedInstanceState.getString("photoUri");
            // A missing or empty string leaves the field null.
            if (!TextUtils.isEmpty(photoUriStr)) {
                photoUri = Uri.parse(photoUriStr);
            }

            String cropUriStr = savedInstanceState.getString("cropUri");
            if (!TextUtils.isEmpty(cropUriStr)) {
                cropUri = Uri.parse(cropUriStr);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传裁剪后的头像, then closes the dialog.
     */
    final void uploadPhoto() {
        // Uploads the string form of the crop Uri. On success it shows a toast and uses
        // dismissAllowingStateLoss, because the callback can arrive after state is saved. On
        // failure it shows a toast and leaves the dialog open for another try.
        request(new UploadAvatarAction(photoHelper.getCropUri().toString()), new RequestCallback<String>() {
            @Override
            public void onSuccess(String url) {
                showToast(getString(R.string.modify_success));
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(RequestError error) {
                showToast(getString(R.string.modify_fail));
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the helper's current Uris rather than the restored fields, and stores only the
        // non-null ones under the keys that restoreUris reads.
        photoUri = photoHelper.getPhotoUri();
        if (photoUri != null) {
            outState.putString("photoUri", photoUri.toString());
        }

        cropUri = photoHelper.getCropUri();
        if (cropUri != null) {
            outState.putString("cropUri", cropUri.toString());
        }
    }
}
