/*
 * Static helpers that turn user actions into screen launches and background tasks: viewing a
 * profile, starting a private letter, opening remote documents, prompting to bind a mobile number,
 * saving profile edits and showing a share menu. Every document opener funnels into openDocument.
 * It first lets checkFileIsSupportCustomOpenMode hand the URL to an online viewer, video player or
 * image browser, and otherwise opens a cached local copy or asks before downloading one. Profile
 * edits share one static task reference, so this class runs at most one update at a time. The
 * bind-mobile dialogs cast the given Context to Activity and finish it, so callers must pass an
 * Activity.
 */
package com.talnetec.zytec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.zytec.android.utils.FileUtil;
import cn.zytec.android.utils.PromptOk;
import cn.zytec.android.utils.PromptOkCancel;
import cn.zytec.android.utils.StorageUtil;
import cn.zytec.android.utils.http.HttpUtil;
import cn.zytec.android.utils.http.model.DownloadRequestForm;
import cn.zytec.android.view.loadingview.impl.SimpleLoadingView;
import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;
import cn.zytec.java.utils.MD5Util;
import cn.zytec.java.utils.StringUtil;

import com.talnetec.zytec.App;
import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.R;
import com.talnetec.zytec.api.biz.model.CommonDownloadCallback;
import com.talnetec.zytec.api.biz.task.BizDataAsyncTask;
import com.talnetec.zytec.local.AppLocalCache;
import com.talnetec.zytec.model.AppBaseModel;
import com.talnetec.zytec.model.AttachAudio;
import com.talnetec.zytec.model.AttachFile;
import com.talnetec.zytec.model.AttachPic;
import com.talnetec.zytec.model.PLMessage;
import com.talnetec.zytec.model.User;
import com.talnetec.zytec.ui.MainActivity;
import com.talnetec.zytec.ui.home.OrganizationSelectActivity;
import com.talnetec.zytec.ui.home.app.cloud_disk.biz.UserBiz;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonOperation {

    /**
     * Non-null only while a profile update is running; modifyUserInfo sets it before executing and
     * onPostExecute clears it.
     */
    private static BizDataAsyncTask<Void> modifyUserInfoTask;

    public static void showUserInfo(int userId, Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("key_user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Builds a temporary conversation holding only the target user and opens the letter list with
     * it, so no server conversation has to exist yet.
     */
    public static void sendPersonalLetter(Context context, User user) {
        //构建一个临时的PLMessage对象，用于新的私信发送
        int groupUniqueId = StringUtil.genMinusUniqueId();
        PLMessage group = new PLMessage(groupUniqueId);
        // The same generated id serves as both the message id and the group cache id.
        group.setGroupCacheId(groupUniqueId);
        ArrayList<User> memberList = new ArrayList<User>();
        memberList.add(new User(user.getId(), user.getUserName(), user.getFace()));
        group.setMemberList(memberList);
        group.setOrgId(AppConfig.OFFICIAL_ORG_ID);
        group.setOrgName(context.getString(R.string.offical_community));
        // Only one member is added above, so this test picks type 1 unless the -10000 check below
        // replaces it.
        if (memberList.size() > 1) {
            group.setType(2);
        } else {
            group.setType(1);
        }
        if (user.getId() == -10000) {
            group.setType(3);
        }
        Intent intent = new Intent(context, PersonalLetterListActivity.class);
        intent.putExtra("pl_group", group);
        context.startActivity(intent);
    }

    /**
     * Asks the server, off the main thread, whether the file still exists, and opens it only if it
     * has not been deleted.
     */
    public static void openCloudFile(final Context context, SimpleLoadingView loadingView, final CloudNode cloudFile) {
        new BizDataAsyncTask<Boolean>(loadingView) {

            @Override
            protected Boolean doExecute() throws ZYException, BizFailure {
                return UserBiz.checkFile(cloudFile.getDownloadkey());
            }

            @Override
            protected void onExecuteSucceeded(Boolean isDeleted) {
                if (isDeleted) {
                    App.Logger.t(context, R.string.cloud_file_deleted);
                    return;
                }
                openDocument(context, cloudFile.getUrl(), cloudFile.getName());
            }
        }.execute();
    }

    public static void openCourseware(Context context, LiveRoomCourseware courseware) {
        openDocument(context, courseware.getUrl(), courseware.getFileNameForLocalCache());
    }

    public static void openAttachFile(final Context context, AttachFile attachFile) {
        openDocument(context, attachFile.getFileUrl(), attachFile.getName());
    }

    public static void openAttachAudio(final Context context, AttachAudio attachAudio) {
        openDocument(context, attachAudio.getUrl(), attachAudio.getName());
    }

    public static void openDocument(Context context, String fileUrl, String fileName) {
        openDocument(context, fileUrl, fileName, false);
    }

    /**
     * The four-argument form is the shared path. A null URL shows an error toast, a type handled
     * by a custom viewer returns right away, and anything else is opened from the local cache or
     * downloaded after confirmation.
     */
    public static void openDocument(final Context context, final String fileUrl,
                                    final String fileName, boolean checkSupportOpenMode) {
        if (fileUrl == null) {
            App.Logger.t(context, R.string.open_document_error);
            return;
        }

        if (checkFileIsSupportCustomOpenMode(context, fileUrl, fileName, checkSupportOpenMode)) {
            return;
        }

        // The extension is the text after the last dot. For "notes.docx" the cached file becomes
        // MD5(url) + ".docx"; a name with no dot leaves a bare trailing dot.
        String fileExtension = "";
        int lastIndexOfDot = fileName.lastIndexOf(".");
        if (lastIndexOfDot != -1) {
            fileExtension = fileName.substring(lastIndexOfDot + 1);
        }
        // Naming the cache file by the URL hash means the same URL always maps to the same local
        // file, whatever display name is passed.
        final File file = new File(StorageUtil.getDocumentCacheDir(), MD5Util.MD5(fileUrl) + "." + fileExtension);
        // A zero-length file does not count as cached, so an empty or interrupted earlier download
        // leads to a new download prompt.
        if (file.exists() && file.isFile() && file.length() != 0) {
            NetworkFileUtil.browseFile(context, file);
        } else {
            new PromptOkCancel(context) {
                @Override
                protected void onOk() {
                    try {
                        // Downloads straight into the cache file, so a later call with the same
                        // URL finds it and skips the prompt.
                        HttpUtil.downloadAsync(new DownloadRequestForm(fileUrl, file), new CommonDownloadCallback(context, true) {
                            @Override
                            protected void handleOnDownloadSuccess(String url, File tFile) {
                                super.handleOnDownloadSuccess(fileUrl, tFile);
                                NetworkFileUtil.browseFile(context, tFile);
                            }
                        });
                    } catch (Exception e) {
                        // Only errors raised while starting the download land here; the callback
                        // handles failures after it starts.
                        App.Logger.t(context, R.string.file_download_failure);
                    }
                }
            }.show(R.string.download, fileName);
        }
    }

    /**
     * Returns true when it has launched a viewer itself, which tells openDocument to stop. The
     * checks run in order: online viewing first, then playable media, then images. An empty URL
     * always returns false.
     */
    private static boolean checkFileIsSupportCustomOpenMode(final Context context, final String fileUrl,
                                                            final String fileName, boolean checkSupportOpenMode) {
        if (StringUtil.isEmpty(fileUrl)) {
            return false;
        }

        if (FileUtil.isSupportOpenOnline(fileName)) {
            try {
                String openOnlineUrl;
                // PDFs go through the configured proxy server; the proxied URL is URL-encoded as a
                // whole so it travels as one query value.
                if (fileName.contains(".pdf")) {
                    openOnlineUrl = AppConfig.OPEN_PDF_ONLINE_URL
                            + URLEncoder.encode(AppConfig.OPEN_PDF_PROXY_SERVER_URL + fileUrl, "utf-8");
                } else {
                    // When the server host is an IP address, non-PDF online viewing is skipped and
                    // the file falls back to the download path.
                    if (AppConfig.SERVER_HOST_IS_IP) {
                        return false;
                    }
                    openOnlineUrl = AppConfig.OPEN_FILE_ONLINE_URL + URLEncoder.encode(fileUrl, "utf-8");
                }

                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", openOnlineUrl);
                intent.putExtra("title", context.getString(R.string.browse_online));
                intent.putExtra("show_serving_detail", true);
                context.startActivity(intent);
            } catch (UnsupportedEncodingException e) {
                App.Logger.e("CommonOperation", "", e);
            }
            // Returns true even when URL encoding threw, so openDocument does not go on to the
            // download path in that case.
            return true;
        } else if (FileUtil.isSupportPlay(fileName)) {
            Intent intent = new Intent(context, PlayVideoActivity.class);
            intent.putExtra("url", fileUrl);
            intent.putExtra("title", fileName);
            intent.putExtra("show_serving_detail", true);
            context.startActivity(intent);
            return true;
        } else if (FileUtil.isSupportImage(fileName)) {
            Intent intent = new Intent(context, ImageBrowserActivity.class);
            intent.putExtra("pic", new AttachPic(fileUrl));
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Returns true only when a dialog was shown. Users who already have a phone number are never
     * prompted. In forced mode the prompt always appears; otherwise it appears only while the
     * local cache still asks for it.
     */
    public static boolean checkNeedPromptBindMobile(User currentUser, Context context) {
        if (!StringUtil.isEmpty(currentUser.getPhoneNumber())) {
            return false;
        }
        if (AppConfig.NEED_PROMPT_BIND_MOBILE) {
            if (AppConfig.IS_FORCIBLE_BIND_MOBILE) {
                showPromptBindMobileDialog(context, currentUser);
                return true;
            } else {
                if (AppLocalCache.needPromptBindMobile()) {
                    showPromptBindMobileDialog(context, currentUser);
                    return true;
                }
            }
        }
        return false;
    }

    private static void showPromptBindMobileDialog(final Context context,
                                                   final User currentUser) {
        // 学号以2017开头且用户类型为2或7时，提示中带上学号
        String message;
        // Example: code "20170312" with user type 2 or 7 gets the new-student message with the
        // code filled in; any other code or type gets the generic text.
        String code = currentUser.getCode();
        int userType = currentUser.getUserType();
        if (code.startsWith("2017") && (userType == 2 || userType == 7)) {
            message = context.getString(R.string.prompt_bind_mobile_message_new_student, code);
        } else {
            message = context.getString(R.string.prompt_bind_mobile_message);
        }

        // Forced mode offers only the bind button, and dismissing the dialog finishes the
        // Activity, so the user cannot stay on this screen unbound.
        if (AppConfig.IS_FORCIBLE_BIND_MOBILE) {
            new PromptOk(context) {
                @Override
                protected void onOk() {
                    Intent intent = new Intent(context, BindMobileActivity.class);
                    intent.putExtra("key_boolean", true);
                    context.startActivity(intent);
                }

                @Override
                protected void onDismiss() {
                    super.onDismiss();
                    ((Activity) context).finish();
                }
            }.show(R.string.prompt_bind_mobile_title, message, R.string.bind);
        } else {
            new PromptOkCancel(context) {
                @Override
                protected void onOk() {
                    Intent intent = new Intent(context, BindMobileActivity.class);
                    intent.putExtra("key_boolean", true);
                    context.startActivity(intent);
                }

                @Override
                protected void onCancel() {
                    // Declining opens the main screen and records the choice, so later
                    // checkNeedPromptBindMobile calls in non-forced mode stop prompting.
                    context.startActivity(new Intent(context, MainActivity.class));
                    AppLocalCache.setNoLongerPromptBindMobile();
                }

                @Override
                protected void onDismiss() {
                    super.onDismiss();
                    ((Activity) context).finish();
                }
            }.show(context.getString(R.string.prompt_bind_mobile_title), message,
                    R.string.bind, R.string.remind_no_longer);
        }
    }

    /**
     * A call made while an earlier update is still running returns at once without running the
     * task or calling the listener.
     */
    public static void modifyUserInfo(final Context context, final User modifiedUser,
                                      SimpleLoadingView view, final OnModifyUserInfoSucceededListener listener) {
        if (modifyUserInfoTask != null) {
            return;
        }
        modifyUserInfoTask = new BizDataAsyncTask<Void>(view) {

            @Override
            protected Void doExecute() throws ZYException, BizFailure {
                com.talnetec.zytec.api.biz.UserBiz.update(modifiedUser);
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The guard is cleared after the base post-processing, whether the update
                // succeeded or failed, so a failed save does not block later edits.
                super.onPostExecute(result);
                modifyUserInfoTask = null;
            }

            @Override
            protected void onExecuteSucceeded(Void aVoid) {
                // The cached current user is updated before the event is posted, so subscribers
                // that read the current user see the new values.
                App.updateCacheUser(modifiedUser);
                EventBus.getDefault().post(new OnCurrentUserModifiedEvent());
                if (listener != null) {
                    listener.onModifySucceeded();
                }
            }
        };
        modifyUserInfoTask.execute();
    }

    /**
     * False with no logged-in user; students depend on a boolean resource, and every other user
     * may start multi-person conversations.
     */
    public static boolean canCreateMultimpleConversation() {
        User currentUser = App.getCurrentUser();
        if (currentUser == null) {
            return false;
        } else {
            if (currentUser.isStudent()) {
                return App.getAppContext().getResources().getBoolean(R.bool.is_student_can_send_multiple_msg);
            } else {
                return true;
            }
        }
    }

    public static void browseAttachPics() {
    }

    public static void setAttachPicsView() {
    }

    public static void setAttachFilesView() {
    }

    public static void showAppDetail() {
    }

    public static class AppProcessor {
        public static final String KEY_APP_BASE_MODEL = "key_app_base_model";

        /**
         * Shows a list dialog whose item index is the value passed as which. Item 0 always shares
         * to a private letter. Item 1, sharing to a community, exists only when the config flag
         * adds it, so case 1 cannot fire otherwise.
         */
        public static void showShareDialog(final Context context, final AppBaseModel appModel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // 分享到私信
                            Intent intent = new Intent(context, CreateMessageActivity.class);
                            // The receiving screens read the action code and the shared model from
                            // these extras; they must use the same keys.
                            intent.putExtra(AppConfig.ActionCode.ACTION_KEY, 59);
                            intent.putExtra(KEY_APP_BASE_MODEL, appModel);
                            context.startActivity(intent);
                            break;
                        case 1:
                            // 分享到社团
                            intent = new Intent(context, OrganizationSelectActivity.class);
                            intent.putExtra("share_action_key", 12);
                            intent.putExtra(KEY_APP_BASE_MODEL, appModel);
                            context.startActivity(intent);
                            break;
                    }
                }
            };

            List<String> shareDialogItems = new ArrayList<>();
            shareDialogItems.add(context.getString(R.string.share_to_pl));
            if (AppConfig.IS_SUPPLY_DEMAND_CONTAIN_SHARE_COMMUNITY) {
                shareDialogItems.add(context.getString(R.string.share_to_community));
            }
            String[] array = new String[shareDialogItems.size()];
            for (int i = 0; i < shareDialogItems.size(); i++) {
                array[i] = shareDialogItems.get(i);
            }
            builder.setItems(array, clickListener);
            builder.create().show();
        }

        public static void comment() {
        }

        public static void replyComment() {
        }

        public static void deleteComment() {
        }
    }

    public static class WeiboProcessor {
        public static void likeWeibo() {
        }

        public static void unlikeWeibo() {
        }

        public static void favoriteWeibo() {
        }

        public static void unfavoriteWeibo() {
        }

        public static void copyWeibo() {
        }

        public static void deleteWeibo() {
        }

        public static void comment() {
        }

        public static void replyComment() {
        }

        public static void deleteComment() {
        }
    }

    /**
     * Callback for modifyUserInfo, invoked only after the server update succeeded and the cached
     * user was replaced.
     */
    public interface OnModifyUserInfoSucceededListener {

        void onModifySucceeded();
    }
}
