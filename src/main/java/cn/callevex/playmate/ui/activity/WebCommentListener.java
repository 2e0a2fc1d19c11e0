/*
 * Connects the native comment box to the page in WebViewActivity. Toggling calls the page's
 * toggleComment, and picking an image opens the gallery, after a confirm dialog if one is already
 * attached. Sending passes a JSON comment to commentSuccess. Picking and sending both send a user
 * who is not logged in to LoginViewActivity instead.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;
import android.widget.ImageView;

import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.widget.CommentView;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class WebCommentListener implements CommentView.CommentListener {

    final WebViewActivity activity;

    WebCommentListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOriginalTextToggled(int state) {
        activity.webView.loadUrl("javascript:toggleComment()");
    }

    @Override
    public void onChoosePicClick(ImageView uploadImg) {
        if (!AccountManager.isLoggedIn(activity)) {
            ActivityNavigator.navigate(activity, LoginViewActivity.class, null);
        } else {
            // A visible uploadImg means an image is already attached, so the user confirms before
            // picking again.
            if (uploadImg.getVisibility() == View.VISIBLE) {
                DialogHelper.showConfirmDialog(activity, new CommentDismissListener(this), new CommentDialogConfirmListener(this));
            } else {
                CameraUtils.openGallery(activity);
            }
        }
    }

    @Override
    public void onSendComment(CharSequence content) {
        if (!AccountManager.isLoggedIn(activity)) {
            ActivityNavigator.navigate(activity, LoginViewActivity.class, null);

        } else {
            // If building the JSON throws, the comment is dropped silently and no state is reset.
            try {

                String userId = AccountManager.getUserId(activity);
                String title = activity.imageUrl;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", userId);
                jsonObject.put("content", content.toString());
                // imageUrl holds the uploaded image URL from ImageUploadCallback. If it is
                // null, JSONObject.put leaves the key out.
                jsonObject.put("efsIdStr", title);
                // selectedId is the parent comment id, and "0" is the value that the resets here
                // and in WebViewTouchListener restore.
                jsonObject.put("parent_id", activity.selectedId);
                String json = jsonObject.toString();
                activity.webView.loadUrl("javascript:commentSuccess(" + json + ")");
                // Once the page has the comment, the input, image and reply target are reset so
                // the next comment starts empty.
                activity.commentView.resetInput();
                activity.imageUrl = null;
                activity.selectedId = "0";
            } catch (JSONException e) {
            }
        }
    }


}
