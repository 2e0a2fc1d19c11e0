/*
 * Bottom comment bar that inflates comment_bottom_bar into itself, looks up its child views and
 * sends every button click through the single onClick. setMode picks which group of controls is
 * shown. showDefaultInput, setReplyHint and resetInput then expand or collapse the text field
 * around that mode. Picking an image, sending text and toggling the original text are passed to
 * the CommentListener set through setmCommentListener, which onClick calls without a null check,
 * so it must be set before those buttons are tapped. setChooseImage and hideImagePreview drive a
 * preview image whose visibility also counts as an attached image when sending.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.widget.emoji.EmojiPanel;
import cn.callevex.playmate.ui.activity.WebViewActivity;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.CameraUtils;

public class CommentView extends LinearLayout implements
		View.OnClickListener {

	EditText inputComment;
	LinearLayout emojiLayout;
	private RelativeLayout optionLayout;
	private ImageView chooseImageView;

	private ImageView deleteView;
	private TextView inputPicView;
	private TextView inputEmojiView;
	private TextView commitView;
	
	private ImageTextCheckView rightButton;
	TextView rightImageView;
	private TextView rightEmojiView;
	
	/**
	 * Current layout mode set by setMode; showDefaultInput, setReplyHint and resetInput read it to
	 * decide whether the option row and the right button may appear.
	 */
	private int mode;
	private LinearLayout rightLayout;

	Context context;
	/**
	 * Text shown on rightButton when it toggles away from the 原文 label; it is stored even when
	 * empty, though setOriginalText only writes it to the button when non-empty.
	 */
	private String originalText;
	private EmojiPanel emojiPanel;
	
	public CommentView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Inflates the bar layout into this view, then caches the children; the right-hand controls
	 * are looked up inside rightLayout. The EmojiPanel is built on emojiLayout before
	 * bindListeners, which registers its callback.
	 */
	private void initViews() {
	  View.inflate(this.context, R.layout.comment_bottom_bar, this);
		this.emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
		this.optionLayout = (RelativeLayout) findViewById(R.id.option_layout);
		this.chooseImageView = (ImageView) findViewById(R.id.choose_pic);
		this.deleteView = (ImageView) findViewById(R.id.bt_del);
		this.inputPicView = (TextView) findViewById(R.id.input_pic);
		this.inputEmojiView = (TextView) findViewById(R.id.input_emoji);
		this.commitView = (TextView) findViewById(R.id.bt_commit);
		this.rightLayout = (LinearLayout) findViewById(R.id.layout_right);
		this.rightButton = (ImageTextCheckView) this.rightLayout.findViewById(R.id.right_bt);
		this.rightImageView = (TextView) this.rightLayout.findViewById(R.id.right_img);
		this.rightEmojiView = (TextView) this.rightLayout.findViewById(R.id.right_emoji);
		this.inputComment = (EditText) findViewById(R.id.input_comment);
		emojiPanel = new EmojiPanel(this.context, emojiLayout);
		bindListeners();
	}

	private void bindListeners() {
	  this.rightButton.setOnClickListener(this);
	  this.rightImageView.setOnClickListener(this);
	  this.rightEmojiView.setOnClickListener(this);
	  this.deleteView.setOnClickListener(this);
	  this.inputPicView.setOnClickListener(this);
	  this.inputEmojiView.setOnClickListener(this);
	  this.commitView.setOnClickListener(this);
	  // The text field gets a touch listener and a text watcher rather than a click listener; each
	  // helper receives this view.
	  this.inputComment.setOnTouchListener(new CommentTouchListener(this));
	  this.inputComment.addTextChangedListener(new SendButtonWatcher(this));
	  this.emojiPanel.setListener(new EmojiInputCallback(this));
	}

	/**
	 * 显示默认的评论输入框
	 */
	public void showDefaultInput() {
		this.emojiLayout.setVisibility(View.GONE);
		this.rightButton.setVisibility(View.GONE);
		// Mode 3 has its own right-hand image and emoji buttons, so the expanded option row stays
		// hidden; any other mode grows the field to 54 dp and shows the row.
		if(this.mode != 3){
			this.inputComment.setHeight(AppUtils.dpToPx(this.context, 54.0F));
			this.optionLayout.setVisibility(View.VISIBLE);
		}else{
			this.optionLayout.setVisibility(View.GONE);
		}
		this.inputPicView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置当前的评论模式，0 时隐藏整个控件
	 */
	public void setMode(int mode) {
		// Mode 0 hides the whole bar. Mode 1 shows only the text field. Mode 2 shows the right
		// layout with rightButton and its icon. Mode 3 shows the right layout with the image and
		// emoji buttons. Any other value changes only the resets below.
		this.mode = mode;
		if (mode == 1) {
			this.rightLayout.setVisibility(View.GONE);
			this.optionLayout.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);
		} else if (mode == 2) {
			this.rightLayout.setVisibility(View.VISIBLE);
			this.rightImageView.setVisibility(View.GONE);
			this.rightEmojiView.setVisibility(View.GONE);
			this.rightButton.setVisibility(View.VISIBLE);
			this.optionLayout.setVisibility(View.GONE);
			this.rightButton.getmImageView().setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
		} else if (mode == 3) {
			this.rightButton.setVisibility(View.GONE);
			this.rightLayout.setVisibility(View.VISIBLE);
			this.rightImageView.setVisibility(View.VISIBLE);
			this.rightEmojiView.setVisibility(View.VISIBLE);
			this.rightButton.setVisibility(View.GONE);
			this.optionLayout.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);
		} else if (mode == 0) {
			this.setVisibility(View.GONE);
		}
		// Every mode, including 0 and unknown values, ends with the emoji panel and the image
		// preview closed, so switching mode drops an attached image.
		this.emojiLayout.setVisibility(View.GONE);
		this.chooseImageView.setVisibility(View.GONE);
		this.deleteView.setVisibility(View.GONE);
	}

	public void setReplyHint(String hint) {
		this.emojiLayout.setVisibility(View.GONE);
		this.rightButton.setVisibility(View.GONE);
		if(this.mode != 3){
			this.inputComment.setHeight(AppUtils.dpToPx(this.context, 54.0F));
			this.optionLayout.setVisibility(View.VISIBLE);
		}else{
			this.optionLayout.setVisibility(View.GONE);
		}
		// A hint of X becomes 回复 X:; unlike showDefaultInput, the option row's picture button is
		// hidden here.
		this.inputComment.setHint(String.format("回复 %s:", hint));
		this.inputPicView.setVisibility(View.GONE);
	}

	public void toggleEmojiLayout() {
		// Opening first hides the keyboard and then posts ShowCommentTask on the emoji layout to
		// run 100 ms later; closing just hides the layout.
		if (this.emojiLayout.getVisibility() == View.GONE) {
			CameraUtils.hideKeyboard(this.context, this.inputComment);
			emojiLayout.postDelayed(new ShowCommentTask(this), 100);
		} else {
			this.emojiLayout.setVisibility(View.GONE);
		}
	}

	public void setOriginalText(String originalText) {
		this.originalText = originalText;
		if (!TextUtils.isEmpty(originalText)) {
			this.rightButton.setText(this.originalText);
		}
	}

	public void hideImagePreview() {
		this.chooseImageView.setVisibility(View.GONE);
		this.deleteView.setVisibility(View.GONE);
	}

	/**
	 * Collapses the field to its 32 dp compact height, clears the reply hint and closes the option
	 * row, image preview and emoji panel. Only mode 2 gets rightButton back, because
	 * showDefaultInput and setReplyHint hide it.
	 */
	public void resetInput() {
		CameraUtils.hideKeyboard(this.context, this.inputComment);
		this.inputComment.setHeight(AppUtils.dpToPx(this.context, 32.0F));
		this.inputComment.setHint("");
		this.optionLayout.setVisibility(View.GONE);
		this.hideImagePreview();
		if (this.emojiLayout.getVisibility() == View.VISIBLE) {
			this.emojiLayout.setVisibility(View.GONE);
		}
		if (this.mode == 2) {
			this.rightButton.setVisibility(View.VISIBLE);
		} else {
			this.rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this.rightButton) {
			// The label works as a two-state toggle. While it reads 原文, a tap notifies state 1 and
			// shows originalText with the icon. Otherwise it switches back to 原文, hides the icon
			// and notifies state 0.
			if (this.rightButton.getText().equals("原文")) {
				this.commentListener.onOriginalTextToggled(1);
				this.rightButton.setText(this.originalText);
				this.rightButton.getmImageView().setVisibility(View.VISIBLE);
			} else {
				this.rightButton.setText("原文");
				this.rightButton.getmImageView().setVisibility(View.GONE);
				this.commentListener.onOriginalTextToggled(0);
			}
		} else if (v == this.deleteView) {
			hideImagePreview();
		} else if (v == this.inputPicView) {
			this.commentListener.onChoosePicClick(this.chooseImageView);
		} else if (v == this.rightImageView) {
			// The mode 3 image button also sends: with no text on the button it opens the image
			// chooser, and with text it sends the current input and clears the field.
			if (TextUtils.isEmpty(this.rightImageView.getText())) {
				this.commentListener.onChoosePicClick(this.chooseImageView);
			} else {
				this.commentListener.onSendComment(this.inputComment.getText());
				this.inputComment.setText("");
			}
		} else if (v == this.inputEmojiView || v == this.rightEmojiView) {
			this.toggleEmojiLayout();
		} else if (v == this.commitView) {
			// Sending needs either typed text or a visible image preview; with both empty the tap
			// does nothing. The listener gets the field's text before the field is cleared.
			if (!TextUtils.isEmpty(this.inputComment.getText())
					|| this.chooseImageView.getVisibility() == View.VISIBLE) {
				this.commentListener.onSendComment(this.inputComment.getText());
				this.inputComment.setText("");
			}
		} else if (v == this.inputComment) {
			// Runs only when onClick is called with the text field itself; inside WebViewActivity
			// it first sets the selected id to "0", then expands the input.
			if (this.context instanceof WebViewActivity) {
				((WebViewActivity) this.context).setSelectedId("0");
			}
			this.showDefaultInput();
		}
	}

	/**
	 * Shows the picked bitmap together with its delete button; the commit check in onClick treats
	 * this visible preview as an attached image.
	 */
	public void setChooseImage(Bitmap bitmap) {
		this.chooseImageView.setImageBitmap(bitmap);
		this.chooseImageView.setVisibility(View.VISIBLE);
		this.deleteView.setVisibility(View.VISIBLE);
	}

	private CommentListener commentListener;

	public void setmCommentListener(CommentListener commentListener) {
    this.commentListener = commentListener;
  }

	/**
	 * 小段评论工具条监听器
	 * 
	 */
	public interface CommentListener {
		public void onChoosePicClick(ImageView chooseImageView);

		/**
		 * onClick passes 1 when switching to originalText and 0 when switching back to the 原文
		 * label.
		 */
		public void onOriginalTextToggled(int state);

		public void onSendComment(CharSequence commentText);
	}
}
