/*
 * Tests the personal-info page against server state at lesson/users/10001/personal, which
 * personal() reaches and which the tests both seed and check. setUp starts logged in, seeds a nick
 * name and Sex 1, opens the page and waits until both are shown, so each test begins with loaded
 * data. The tests change sex and nick name through their dialogs, and pick, crop and upload an
 * avatar. They also open the area dialog for a province with no city, and save a field from a
 * dialog that outlived its activity being recreated. Dialogs are found by fragment tag, after the
 * main looper is idled so their transactions have run.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hy.up91.android.edu.util.photo.AvatarPhotoHelper;
import com.hy.up91.android.edu.view.fragment.ModifyAvartarFragmentDialog;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.up91.p137.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import stub.server.StubServer;

import static com.hy.up91.android.edu.ShellTestSupport.nextStarted;
import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static com.hy.up91.android.edu.ShellTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal info: the user's fields are changed on the app server through their dialogs, and a new
 * avatar is picked, cropped and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Returned by startLoggedIn; the tests read and write its state tree directly.
     */
    private StubServer server;
    /**
     * Built in setUp; dialog() looks up fragments in this activity only, so tests that build
     * another activity look fragments up there instead.
     */
    private PersonalInfoActivity page;

    @Before
    public void setUp() throws Exception {
        server = startLoggedIn();
        // The fields are seeded before the page is built, so its first load shows them.
        personal().put("NickName", "学员").put("Sex", 1);
        page = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "学员".contentEquals(page.tvNickName.getText());
            }
        });
        // Sex 1 is shown with this label; the sex test expects 2 to show the other one.
        assertEquals("男", page.tvSex.getText().toString());
    }

    @Test
    public void aChangedFieldIsSavedOnTheServerAndAWrongOneRefused() throws Exception {
        page.findViewById(R.id.rl_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing female sends the change; the wait needs both the server's Sex and the page's
        // model at 2, so it passes only once the round trip and the page update have both
        // finished.
        dialog("sex").getView().findViewById(R.id.rb_female).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return personal().path("Sex").asInt() == 2 && page.personalInfo.getSex() == 2;
            }
        });
        assertEquals(2, personal().path("Sex").asInt());
        assertEquals("女", page.tvSex.getText().toString());

        page.findViewById(R.id.rl_nick_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment edit = dialog("edit");
        CustomEditText field = (CustomEditText) edit.getView().findViewById(R.id.cet_edit_content);
        // a nick name of one letter is refused before anything is sent
        field.getEditText().setText("a");
        edit.getView().findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the refused commit and an idled looper, the server still holds the seeded name, so
        // nothing was sent.
        assertEquals("学员", personal().path("NickName").asText());

        // A valid name is sent from the same open dialog; the final check that Sex is still 2
        // shows the name change left the other field alone.
        field.getEditText().setText("新同学");
        edit.getView().findViewById(R.id.tv_commit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "新同学".equals(personal().path("NickName").asText())
                        && "新同学".contentEquals(page.tvNickName.getText());
            }
        });
        assertEquals("新同学", page.tvNickName.getText().toString());
        assertEquals(2, personal().path("Sex").asInt());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndUploaded() throws Exception {
        page.findViewById(R.id.rl_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar entry for 10001 is removed first, so its reappearance below can only come
        // from this upload.
        server.state.with("edu").with("avatars").remove("10001");
        final ModifyAvartarFragmentDialog avatar = (ModifyAvartarFragmentDialog) dialog("avatar");
        avatar.getView().findViewById(R.id.tv_select_photo).performClick();
        // Selecting a photo starts a content chooser; its result is then fed straight into the
        // dialog's onActivityResult.
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());

        // the gallery gives a picture
        File picture = new File(page.getCacheDir(), "gallery.png");
        // A solid 120 by 80 PNG written to the cache dir gives the crop page a real image file to
        // read.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // REQUEST_SELECT_PHOTO with RESULT_OK and a file URI makes the dialog start the crop page.
        avatar.onActivityResult(AvatarPhotoHelper.REQUEST_SELECT_PHOTO, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        // it is cropped into the helper's file
        Intent crop = nextStarted();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // EXTRA_OUTPUT names the helper's file that the cropped image is written to.
        final Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the device's resolver writes the file of a file uri
        shadowOf(page.getContentResolver()).registerOutputStreamSupplier(output, new Supplier<OutputStream>() {
            @Override
            public OutputStream get() {
                try {
                    return new FileOutputStream(output.getPath());
                } catch (FileNotFoundException e) {
                    // Supplier.get can't throw checked exceptions, so a FileNotFoundException is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
        final CropImageActivity cropPage = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Confirming crops and saves the image; the test waits for the page to finish, then
        // expects RESULT_OK and a non-empty output file.
        cropPage.findViewById(R.id.btn_crop_confirm).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cropPage.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
        assertTrue(new File(output.getPath()).length() > 0);

        // A null intent is passed with REQUEST_CROP_PHOTO because the cropped file already sits at
        // the helper's path; the wait needs the server's avatar entry and the dialog removed.
        avatar.onActivityResult(AvatarPhotoHelper.REQUEST_CROP_PHOTO, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state.with("edu").with("avatars").has("10001") && !avatar.isAdded();
            }
        });
        assertTrue(server.state.with("edu").with("avatars").has("10001"));
        assertFalse(avatar.isAdded());
    }

    @Test
    public void anAreaOfAProvinceAloneOpensTheAreaDialog() throws Exception {
        // The server gets a province with City removed.
        personal().put("Province", "北京").remove("City");
        // The cached personal info for 10001 is dropped so that a newly built page loads the
        // server's data rather than the cache.
        new ObjectCache<String, PersonalInfo>(page, "PERSONAL_INFO_CACHE", PersonalInfo.class).remove("PERSONAL_INFO_CACHE_10001");
        final PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no city, the area text is the province followed by one space.
                return "北京 ".contentEquals(again.tvArea.getText());
            }
        });
        again.findViewById(R.id.rl_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The area dialog must still open for this partial area.
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("area").isAdded());
    }

    @Test
    public void aFieldIsStillSavedAfterItsDialogIsRecreated() throws Exception {
        // The controller is kept so the activity can be recreated with its fragments restored.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        controller.get().findViewById(R.id.rl_nick_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen turns while the dialog is open
        final PersonalInfoActivity turned = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the edit dialog lives in the new activity, so it is looked up there
        // rather than through dialog(), which searches page.
        Fragment edit = turned.getSupportFragmentManager().findFragmentByTag("edit");
        ((CustomEditText) edit.getView().findViewById(R.id.cet_edit_content)).getEditText().setText("新同学");
        edit.getView().findViewById(R.id.tv_commit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "新同学".contentEquals(turned.tvNickName.getText());
            }
        });
        // The name reaching the server shows the restored dialog still commits through the new
        // activity.
        assertEquals("新同学", personal().path("NickName").asText());
    }

    /**
     * Looks up a fragment by tag in page only; the result is null when no fragment has that tag.
     */
    private Fragment dialog(String tag) {
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Jackson's with() creates missing child objects, so this path exists even before any data is
     * seeded.
     */
    private ObjectNode personal() {
        return server.state.with("lesson").with("users").with("10001").with("personal");
    }
}
