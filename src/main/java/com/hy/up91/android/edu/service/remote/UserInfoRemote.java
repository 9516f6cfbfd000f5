/*
 * Reads and updates the user's profile on the server, uploads an avatar image and sets a login
 * option. uploadAvatar decodes the file through MediaStore via decodeBitmap, then encodes the
 * bitmap with BitmapEncoder before sending. Each call throws a BizException when the server
 * reports an error.
 */
package com.hy.up91.android.edu.service.remote;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.commons.util.code.BitmapEncoder;
import com.nd.hy.android.hermes.frame.base.FrameContext;

/**
 * 用户信息及相关信息
 *
 */
public class UserInfoRemote {

    public static PersonalInfo getPersonalInfo() throws BizException {
        BaseEntry<PersonalInfo> baseEntry = AppClient.INSTANCE.getApi().getPersonalInfo();
        baseEntry.throwExceptionIfError();
        return baseEntry.getData();
    }

    public static boolean updatePersonalInfo(String qudao, String name, String birth, String province, String city, String addr, String signature, int privLevel) throws BizException {
        BaseEntry baseEntry = AppClient.INSTANCE.getApi().updatePersonalInfo(qudao, name, birth, province, city, addr, signature, privLevel);
        baseEntry.throwExceptionIfError();
        // Success means a response code of 0 after the error check.
        return baseEntry.getCode() == 0;
    }

    public static String uploadAvatar(String filePath) throws BizException {
        Uri fileUri = Uri.parse(filePath);
        Bitmap bitmap = decodeBitmap(fileUri);
        if (bitmap == null) {
            // A path that cannot be decoded stops the upload before any request is made.
            throw new BizException("Cannot read image: " + filePath);
        }
        BaseEntry baseEntry = AppClient.INSTANCE.getApi().uploadAvatar(filePath, "learning.example", BitmapEncoder.encode(bitmap, 60));
        baseEntry.throwExceptionIfError();
        // A literal "null" string in the response data becomes a Java null.
        return !"null".equals(baseEntry.getData().toString()) ? baseEntry.getData().toString() : null;
    }

    public static boolean setLoginSolution(String solution) throws BizException {
        BaseEntry<Boolean> baseEntry = AppClient.INSTANCE.getApi().setLoginSolution(solution);
        baseEntry.throwExceptionIfError();
        // A null response value counts as false.
        return Boolean.TRUE.equals(baseEntry.getData());
    }

    private static Bitmap decodeBitmap(Uri uri) {
        Bitmap map = null;

        try {
            map = MediaStore.Images.Media.getBitmap(FrameContext.getContext().getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }
}
