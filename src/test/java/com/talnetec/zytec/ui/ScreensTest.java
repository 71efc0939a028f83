/*
 * Drives whole screens under Robolectric and checks what the user would see. It covers QR images
 * decoded back to text, plus the borrow-code screen's brightness, overlay, refresh cycle and
 * failure dialog. It also covers the mentions list and its event-driven updates, and the second
 * line of a user weibo row.
 */
package com.talnetec.zytec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zytec.android.utils.StorageUtil;
import cn.zytec.java.utils.DatetimeUtil;

import com.talnetec.zytec.App;
import com.talnetec.zytec.AppTest;
import com.talnetec.zytec.R;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.model.Weibo;
import com.talnetec.zytec.ui.home.event.TransferWeiboEvent;
import com.talnetec.zytec.ui.my.MyQRActivity;
import com.talnetec.zytec.ui.my.UserWeiboAdapter;
import com.talnetec.zytec.ui.my.notification.AtMeActivity;
import com.talnetec.zytec.ui.my.wallet.BorrowBookCodeActivity;
import com.talnetec.zytec.util.CommonDes3Base64Util;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends AppTest {

    @Test
    public void myQrShowsTheEncodedProfileCode() throws Exception {
        ImageView iv = Robolectric.setupActivity(MyQRActivity.class).findViewById(R.id.iv_qr);
        // Waits until the view shows something wider than the loading placeholder, meaning the
        // generated bitmap has arrived.
        waitUntil(() -> shownWidth(iv) > 8);
        assertEquals(260, shownWidth(iv));
        // The cached image's name is built from the user's code, S001 from signIn.
        File image = new File(StorageUtil.getChildDirOfHiddenCache("user_qr"), "my_qr_image_S001.jpg");
        // The QR holds the encoded profile string rather than the raw code, so the expected value
        // goes through the same encoder.
        assertEquals(CommonDes3Base64Util.encode("ZY:TCH:BROWSE_PROFILE:S001"), decodeQr(image));
    }

    /**
     * Waits for both QR views to load, then checks that both cached images decode to the plain
     * user code. It returns the activity so callers can chain.
     */
    private static BorrowBookCodeActivity shown(BorrowBookCodeActivity activity) throws Exception {
        ImageView small = activity.findViewById(R.id.iv_qrcode);
        ImageView big = activity.findViewById(R.id.iv_qrcode_big);
        waitUntil(() -> shownWidth(small) > 8 && shownWidth(big) > 8);
        File dir = StorageUtil.getChildDirOfHiddenCache("borrow_book_code_qr");
        assertEquals("S001", decodeQr(new File(dir, "qrcode_small.jpg")));
        assertEquals("S001", decodeQr(new File(dir, "qrcode_big.jpg")));
        return activity;
    }

    @Test
    public void borrowBookCodeShowsEnlargesAndRefreshesTheUserCode() throws Exception {
        ContentResolver resolver = App.getAppContext().getContentResolver();
        // Automatic mode and a level of 100 are set first, so the test can observe the change to
        // 255 while shown and the return to 100 on pause.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        ActivityController<BorrowBookCodeActivity> controller = Robolectric.buildActivity(BorrowBookCodeActivity.class);
        BorrowBookCodeActivity activity = shown(controller.setup().get());
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));

        View overlay = activity.findViewById(R.id.ll_qrcode_big);
        // Tapping the small code must open the large overlay and turn the status bar white;
        // tapping the overlay hides it again.
        activity.findViewById(R.id.iv_qrcode).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        TextView prompt = activity.findViewById(R.id.tv_prompt);
        // A tap on the prompt forces a refresh. The text reads 已刷新 and iv_already_refresh becomes
        // visible; two seconds of looper time later, the text returns to the per-minute string.
        prompt.performClick();
        waitUntil(() -> "已刷新".equals(prompt.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_already_refresh).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.auto_refresh_per_minute), prompt.getText().toString());
        // Deleting the big image and then advancing two minutes checks that the automatic refresh
        // runs and writes the files again, which shown then decodes.
        new File(StorageUtil.getChildDirOfHiddenCache("borrow_book_code_qr"), "qrcode_big.jpg").delete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitUntil(() -> "已刷新".equals(prompt.getText().toString()));
        shown(activity);

        // Pausing must restore the brightness set at the start, and header_left must finish the
        // screen.
        controller.pause();
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        activity.findViewById(R.id.header_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void borrowBookCodeFailurePromptRetriesOrCloses() throws Exception {
        // With an empty user code, the test expects an alert dialog instead of codes.
        user.setCode("");
        BorrowBookCodeActivity activity = Robolectric.setupActivity(BorrowBookCodeActivity.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button retries, so a new dialog, distinct from the first, must appear. Its
        // negative button then closes the screen.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        AlertDialog retried = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retried.isShowing());
        retried.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles the looper so any work posted by the click has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void atMeListsTheMentionsAndReplacesTransferredWeibos() throws Exception {
        startBackend();
        // Three stored weibos: ids 1 and 3 mention the signed-in user and id 2 does not, so two
        // rows are expected.
        Files.write(new File(dataDir, "weibos.txt").toPath(), List.of(
                "{\"id\":1,\"authorName\":\"bob\",\"content\":\"hi @alice\",\"timestamp\":0,\"orgName\":\"A\"}",
                "{\"id\":2,\"authorName\":\"carol\",\"content\":\"hi @bob\",\"timestamp\":0,\"orgName\":\"A\"}",
                "{\"id\":3,\"authorName\":\"dave\",\"content\":\"@alice look\",\"timestamp\":0,\"orgName\":\"B\"}"));
        ListView list = Robolectric.setupActivity(AtMeActivity.class).findViewById(R.id.lv_atme);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // Weibo equality compares ids only, so a bare Weibo with id 1 and null fields matches the
        // first row.
        assertEquals(new Weibo(1, null, null, 0, null), list.getAdapter().getItem(0));
        assertEquals("@alice look", ((Weibo) list.getAdapter().getItem(1)).getContent());

        // Counts data-set change notifications from this point on.
        int[] redraws = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // A transfer event for a weibo already listed replaces the row with the same id in place.
        EventBus.getDefault().post(new TransferWeiboEvent(new Weibo(3, "dave", "@alice look (2)", 0, "B")));
        assertEquals("@alice look (2)", ((Weibo) list.getAdapter().getItem(1)).getContent());
        // An id not in the list adds no row, yet the final count of 2 shows one notification per
        // event.
        EventBus.getDefault().post(new TransferWeiboEvent(new Weibo(9, "erin", "@alice", 0, "B")));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, redraws[0]);
    }

    @Test
    public void userWeiboRowShowsTimeAndOrganisation() {
        // The expected second line is the formatted time, then two spaces, 来自 and the organisation
        // name.
        List<BaseModel> weibos = Collections.singletonList(new Weibo(1, "bob", "hi", 1500000000000L, "图书馆"));
        View row = new UserWeiboAdapter(weibos, App.getAppContext()).getView(0, null, new FrameLayout(App.getAppContext()));
        // Builds the expected text with the same DatetimeUtil call, so the check does not depend
        // on the time zone.
        assertEquals(DatetimeUtil.convertDateTime(1500000000000L) + "  来自图书馆",
                ((TextView) row.findViewById(R.id.tv_second_line)).getText().toString());
    }
}
