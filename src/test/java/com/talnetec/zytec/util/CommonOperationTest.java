/*
 * Robolectric tests for CommonOperation, each driven from a MainActivity set up fresh per test.
 * Each test calls one operation and then checks its visible effect: the next started Intent, the
 * latest AlertDialog or toast, EventBus events, or files that the local backend writes. The user,
 * dataDir, startBackend and waitUntil members are inherited from AppTest. Tests that download or
 * call the backend start it first and poll with waitUntil until the async work shows a result.
 * Several tests change static AppConfig flags, so setUp puts them back to known values before each
 * test.
 */
package com.talnetec.zytec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talnetec.zytec.App;
import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.AppTest;
import com.talnetec.zytec.model.AppBaseModel;
import com.talnetec.zytec.model.AttachAudio;
import com.talnetec.zytec.model.AttachFile;
import com.talnetec.zytec.model.PLMessage;
import com.talnetec.zytec.model.User;
import com.talnetec.zytec.ui.MainActivity;
import com.talnetec.zytec.ui.home.OrganizationSelectActivity;
import com.talnetec.zytec.ui.home.app.cloud_disk.model.CloudNode;
import com.talnetec.zytec.ui.home.app.live.PlayVideoActivity;
import com.talnetec.zytec.ui.home.app.live.model.LiveRoomCourseware;
import com.talnetec.zytec.ui.init.BindMobileActivity;
import com.talnetec.zytec.ui.message.event.OnCurrentUserModifiedEvent;
import com.talnetec.zytec.ui.message.pl.CreateMessageActivity;
import com.talnetec.zytec.ui.message.pl.PersonalLetterListActivity;
import com.talnetec.zytec.ui.my.UserInfoActivity;
import com.talnetec.zytec.util.ui.ImageBrowserActivity;
import com.talnetec.zytec.util.ui.WebActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CommonOperationTest extends AppTest {
    private MainActivity activity;
    /**
     * Counts OnCurrentUserModifiedEvent deliveries; it only grows while this test object is
     * registered on the default EventBus.
     */
    private int modifiedEvents;

    @Before
    public void setUp() {
        // A fresh activity per test keeps started intents and shown dialogs from one test out of
        // the next.
        activity = Robolectric.setupActivity(MainActivity.class);
        // These AppConfig fields are static and some tests change them, so each is reset here or
        // one test's setting would carry into the next.
        AppConfig.SERVER_HOST_IS_IP = false;
        AppConfig.IS_FORCIBLE_BIND_MOBILE = false;
        AppConfig.IS_SUPPLY_DEMAND_CONTAIN_SHARE_COMMUNITY = true;
    }

    @Subscribe
    public void onCurrentUserModified(OnCurrentUserModifiedEvent event) {
        modifiedEvents++;
    }

    /**
     * Pops the Intent, so a second call returns the following one, or null when none was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent next(Class<?> screen) {
        Intent intent = nextStarted();
        // Comparing class names turns a wrong or missing screen into a plain assertion failure; a
        // null intent fails here with a NullPointerException instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs work the button posts, such as starting a screen or showing
        // a toast, before the test checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qrContentRoundTripsAndUndecodableGivesNull() {
        // Encodes and decodes a string with non-ASCII characters to show the text survives the
        // round trip unchanged.
        assertEquals("ZY:TCH:学号", CommonDes3Base64Util.decode(CommonDes3Base64Util.encode("ZY:TCH:学号")));
        // Input that is not Base64 gives null rather than an exception.
        assertNull(CommonDes3Base64Util.decode("#not base64#"));
    }

    @Test
    public void showUserInfoStartsItsScreen() {
        CommonOperation.showUserInfo(5, activity);
        // The default of 0 makes a missing extra fail the check.
        assertEquals(5, next(UserInfoActivity.class).getIntExtra("key_user_id", 0));
    }

    @Test
    public void personalLetterGetsANewGroup() {
        CommonOperation.sendPersonalLetter(activity, user);
        PLMessage group = (PLMessage) next(PersonalLetterListActivity.class).getSerializableExtra("pl_group");
        // A negative id marks a group that was made locally for this letter.
        assertTrue(group.getId() < 0);
        assertEquals(1, group.getType());
        assertEquals(Collections.singletonList(user), group.getMemberList());
        assertEquals(AppConfig.OFFICIAL_ORG_ID, group.getOrgId());
        assertEquals("官方社团", group.getOrgName());
        // A user with id -10000 gets group type 3 instead of 1, and a new id unlike the first, so
        // each call builds its own group.
        CommonOperation.sendPersonalLetter(activity, new User(-10000, "system", null));
        PLMessage system = (PLMessage) next(PersonalLetterListActivity.class).getSerializableExtra("pl_group");
        assertEquals(3, system.getType());
        assertNotEquals(group.getId(), system.getId());
    }

    @Test
    public void documentsOpenByKind() {
        // A null url cannot be opened, so only a toast is expected.
        CommonOperation.openDocument(activity, null, "a.pdf");
        assertEquals("无法打开该文件", ShadowToast.getTextOfLatestToast());
        // A pdf goes to the online PDF viewer and other office types to the general online viewer;
        // both open in WebActivity.
        CommonOperation.openCourseware(activity, new LiveRoomCourseware("http://h/c/a.pdf"));
        assertTrue(next(WebActivity.class).getStringExtra("url").startsWith(AppConfig.OPEN_PDF_ONLINE_URL));
        CommonOperation.openDocument(activity, "http://h/b.docx", "b.docx");
        assertTrue(next(WebActivity.class).getStringExtra("url").startsWith(AppConfig.OPEN_FILE_ONLINE_URL));
        // Audio is handed to the play screen with its url unchanged.
        CommonOperation.openAttachAudio(activity, new AttachAudio("c.mp3", "http://h/c.mp3"));
        assertEquals("http://h/c.mp3", next(PlayVideoActivity.class).getStringExtra("url"));
        // The upper-case extension still counts as an image.
        CommonOperation.openDocument(activity, "http://h/d.PNG", "d.PNG");
        next(ImageBrowserActivity.class);

        // With SERVER_HOST_IS_IP set, the same docx starts no screen and shows a dialog whose
        // message is the file name.
        AppConfig.SERVER_HOST_IS_IP = true;
        CommonOperation.openDocument(activity, "http://h/b.docx", "b.docx");
        assertNull(nextStarted());
        assertEquals("b.docx", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void documentDownloadsAfterOkThenOpensFromTheCache() throws Exception {
        startBackend();
        // The backend serves files/NAME from dataDir, so this write is what the download will
        // fetch.
        Files.write(new File(dataDir, "f.txt").toPath(), "content".getBytes());
        CommonOperation.openAttachFile(activity, new AttachFile("f.txt", AppConfig.SERVER_URL + "files/f.txt"));
        // The download starts only after OK in the prompt.
        click(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewed file must hold the served bytes, which shows that the download wrote the
        // cache file.
        assertEquals("content", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())));
        AlertDialog prompt = dialog();
        CommonOperation.openAttachFile(activity, new AttachFile("f.txt", AppConfig.SERVER_URL + "files/f.txt"));
        assertEquals(view.getData(), nextStarted().getData());
        // Opening the cached file again starts the viewer at once; the latest dialog is still the
        // old prompt, so no new prompt was shown.
        assertSame(prompt, dialog());

        // g.txt is absent from dataDir, so the backend answers 404 and the download fails with a
        // toast and no viewer.
        CommonOperation.openAttachFile(activity, new AttachFile("g.txt", AppConfig.SERVER_URL + "files/g.txt"));
        click(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void cloudFileIsCheckedThenOpened() throws Exception {
        startBackend();
        // The backend answers check_file from whether this file exists in its data folder, so
        // creating it sets the answer the open depends on.
        new File(dataDir, "r.pdf").createNewFile();
        CommonOperation.openCloudFile(activity, activity.getSimpleLoadingView(), new CloudNode("r.pdf", "http://h/r.pdf", "r.pdf"));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next(WebActivity.class);
    }

    @Test
    public void forcibleBindMobileNamesTheNewStudentAndClosesTheScreen() {
        AppConfig.IS_FORCIBLE_BIND_MOBILE = true;
        // The code and user type 2 shape the forced prompt, whose message must contain the code.
        user.setCode("2017001");
        user.setUserType(2);
        assertTrue(CommonOperation.checkNeedPromptBindMobile(user, activity));
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("2017001"));
        // The hidden negative button leaves no way to skip binding.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(next(BindMobileActivity.class).getBooleanExtra("key_boolean", false));
        // The calling screen finishes, so the user cannot get back without binding.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionalBindMobileStopsAfterRemindNoLongerAndNoneWithAPhone() {
        assertTrue(CommonOperation.checkNeedPromptBindMobile(user, activity));
        assertEquals("为了您的账号安全，请绑定手机号码", shadowOf(dialog()).getMessage().toString());
        // Declining starts MainActivity and makes later checks return false for this user.
        click(AlertDialog.BUTTON_NEGATIVE);
        next(MainActivity.class);
        assertFalse(CommonOperation.checkNeedPromptBindMobile(user, activity));
        AppConfig.IS_FORCIBLE_BIND_MOBILE = true;
        // With a phone number set, no prompt is needed even when binding is forced.
        user.setPhoneNumber("13800000000");
        assertFalse(CommonOperation.checkNeedPromptBindMobile(user, activity));
    }

    @Test
    public void modifyUserInfoIsRefusedOrStoresReplacesAndTellsOnceAtATime() throws Exception {
        startBackend();
        // The backend refuses an empty user name; its message becomes the toast and the cached
        // user stays the same object.
        CommonOperation.modifyUserInfo(activity, new User(7, "", null), activity.getSimpleLoadingView(), null);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(user, App.getCurrentUser());

        EventBus.getDefault().register(this);
        User modified = new User(7, "alice2", "face.png");
        int[] told = {0};
        CommonOperation.modifyUserInfo(activity, modified, activity.getSimpleLoadingView(), () -> told[0]++);
        // The second call is made while the first is still pending; the assertions below expect
        // only the first to take effect.
        CommonOperation.modifyUserInfo(activity, new User(7, "alice3", null), activity.getSimpleLoadingView(), null);
        waitUntil(() -> told[0] > 0);
        EventBus.getDefault().unregister(this);
        // Exactly one event shows the second call neither told listeners nor replaced the user.
        assertEquals(1, modifiedEvents);
        assertSame(modified, App.getCurrentUser());
        // The backend stores the submitted fields as user_ID.json, so the new name must be in
        // user_7.json.
        assertTrue(new String(Files.readAllBytes(new File(dataDir, "user_7.json").toPath()), "UTF-8").contains("alice2"));
    }

    @Test
    public void multipleConversationNeedsAUserAndIsClosedToStudents() {
        assertTrue(CommonOperation.canCreateMultimpleConversation());
        // User type 7 may not create a multi-person conversation.
        user.setUserType(7);
        assertFalse(CommonOperation.canCreateMultimpleConversation());
        // With no cached user the answer is also false.
        App.updateCacheUser(null);
        assertFalse(CommonOperation.canCreateMultimpleConversation());
    }

    @Test
    public void shareDialogStartsTheChosenShare() {
        AppBaseModel app = new AppBaseModel(3);
        CommonOperation.AppProcessor.showShareDialog(activity, app);
        ShadowAlertDialog share = shadowOf(dialog());
        // setUp turns on the community share, so two items show; with the flag off only one is
        // left.
        assertEquals(2, share.getItems().length);
        share.clickOnItem(0);
        Intent intent = next(CreateMessageActivity.class);
        // The first item starts CreateMessageActivity with action code 59 and the model passed in.
        assertEquals(59, intent.getIntExtra(AppConfig.ActionCode.ACTION_KEY, 0));
        assertEquals(app, intent.getSerializableExtra(CommonOperation.AppProcessor.KEY_APP_BASE_MODEL));
        share.clickOnItem(1);
        // The second item picks an organisation with share action 12.
        assertEquals(12, next(OrganizationSelectActivity.class).getIntExtra("share_action_key", 0));

        AppConfig.IS_SUPPLY_DEMAND_CONTAIN_SHARE_COMMUNITY = false;
        CommonOperation.AppProcessor.showShareDialog(activity, app);
        assertEquals(1, shadowOf(dialog()).getItems().length);
    }
}
