/*
 * Provides a Dialog subclass and a Builder that collects a title, message, custom content, two
 * buttons and a width into a Params object. create() inflates one fixed layout and fills it from
 * those values. Every part that has no value is set to GONE, and the button bar is hidden when
 * neither button shows. Button clicks go to DialogNegativeClickListener and
 * DialogPositiveClickListener. These read the listener from builder.params when the click happens,
 * so calling a setter on the same builder after create() changes what an existing dialog's button
 * does. A click never dismisses the dialog on its own; the DialogButtonListener has to do it.
 */
package cn.callevex.playmate.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.ColorUtils;
import cn.callevex.playmate.util.AppUtils;

/**
 * Dialog that is built only through Builder.create(), which applies the playmate_DialogStyle
 * theme.
 */
public class CommonDialog extends Dialog {

    /**
     * create() never sets this field, so setTitleText does nothing until a caller passes a view to
     * setTitleView.
     */
    private TextView titleView;

    protected CommonDialog(Context context, int theme) {
        super(context, theme);

    }


    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    /**
     * 交互监听器
     */
    public interface DialogButtonListener {
        /**
         * Gets the dialog whose button was clicked, so the listener can dismiss it or update its
         * title.
         */
        void onClick2(CommonDialog dialog);
    }


    /**
     * 参数
     */
    public static class Params {
        /**
         * An empty or null title or message hides that view.
         */
        public String title;
        public String message;
        public String positiveText;
        public DialogButtonListener positiveListener;
        public String negativeText;
        public DialogButtonListener negativeListener;
        /**
         * If both contentView and layoutRes are set, contentView wins and layoutRes is ignored.
         */
        public View contentView;
        public FrameLayout.LayoutParams contentParams;
        /**
         * Width in pixels; zero or a negative value means the full screen width.
         */
        public int width;


        /**
         * A value of 0 for a background or text color keeps the look defined in the layout.
         */
        public int negativeBackground;
        public int negativeTextColor;

        public int positiveBackground;
        public int positiveTextColor;
        /**
         * A layout resource that is inflated into the container only when no contentView is set.
         */
        public int layoutRes;

    }


    public static class Builder {

        /**
         * The click listeners read this same object when a click happens.
         */
        Params params = null;

        private Context context;

        private int getScreenWidth() {
            // Fallback width for create() when params.width is not positive.
            return AppUtils.getScreenSize(context).width;
        }

        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        /**
         * 设置提示标题
         *
         * @return this
         */
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }


        /**
         * 设置提示文字
         *
         * @return this
         */
        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        /**
         * 设置提示文字
         *
         * @return this
         */
        public Builder setMessage(int message) {
            // Resolves the string resource at once with context.getString, so the text stays fixed
            // even if the locale changes later.
            setMessage(context.getString(message));
            return this;
        }


        /**
         * 设置正按钮
         *
         * @param positiveText     正文字
         * @param positiveListener 交互方式
         * @return this
         */
        public Builder setPositiveButton(String positiveText, final DialogButtonListener positiveListener) {
            // Passing 0 and 0 keeps the layout's default background and text color.
            setPositiveButton(positiveText, positiveListener, 0, 0);
            return this;
        }

        public Builder setPositiveButton(int positiveText, DialogButtonListener positiveListener) {
            setPositiveButton(context.getString(positiveText), positiveListener);
            return this;
        }

        /**
         * @param positiveText       正文字
         * @param positiveListener   交互方式
         * @param positiveBackground 背景
         * @param positiveTextColor  文字颜色
         * @return this
         */
        public Builder setPositiveButton(String positiveText, final DialogButtonListener positiveListener,
                                         int positiveBackground, int positiveTextColor) {
            // The button appears only if this text is non-empty and the listener is non-null; a
            // listener without text leaves the button hidden.
            params.positiveText = positiveText;
            params.positiveListener = positiveListener;

            params.positiveBackground = positiveBackground;
            params.positiveTextColor = positiveTextColor;
            return this;
        }


        /**
         * 设置负按钮
         *
         * @param negativeText     负文字
         * @param negativeListener 交互方式
         * @return this
         */
        public Builder setNegativeButton(String negativeText, final DialogButtonListener negativeListener) {
            // Passing 0 and 0 keeps the layout's default background and text color.
            setNegativeButton(negativeText, negativeListener, 0, 0);
            return this;
        }


        public Builder setNegativeButton(int negativeText, final DialogButtonListener negativeListener) {
            setNegativeButton(context.getString(negativeText), negativeListener);
            return this;
        }

        /**
         * @param negativeText       负文字
         * @param negativeListener   交互动作
         * @param negativeBackground 背景
         * @param negativeTextColor  文字颜色
         * @return this
         */
        public Builder setNegativeButton(String negativeText, final DialogButtonListener negativeListener, int negativeBackground, int negativeTextColor) {
            params.negativeText = negativeText;
            params.negativeListener = negativeListener;
            params.negativeBackground = negativeBackground;
            params.negativeTextColor = negativeTextColor;
            return this;
        }

        /**
         * 设置要自定义的页面
         *
         * @param view 自定义界面
         * @return this
         */
        public Builder setContentView(View view) {
            // Leaves any contentParams set earlier in place, so an earlier two-argument call still
            // decides the layout params.
            this.params.contentView = view;
            return this;
        }


        /**
         * 设置要自定义的页面
         *
         * @param view   自定义界面
         * @param params 参数
         * @return this
         */
        public Builder setContentView(View view, FrameLayout.LayoutParams params) {
            this.params.contentView = view;
            this.params.contentParams = params;
            return this;
        }


        private final static FrameLayout.LayoutParams defaultParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        public CommonDialog create() {

            // Each call makes a new dialog, but all of them share the one Params object.
            final CommonDialog dialog = new CommonDialog(context, R.style.playmate_DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root; the size is applied later by dialog.setContentView.
            View layout = inflater.inflate(R.layout.widget_dialog_playmate, null);
            TextView title = (TextView) layout.findViewById(R.id.widget_dialog_playmate_title);
            TextView msg = (TextView) layout.findViewById(R.id.widget_dialog_playmate_msg);
            FrameLayout container = (FrameLayout) layout.findViewById(R.id.widget_dialog_playmate_container);
            TextView rightBtn = (TextView) layout.findViewById(R.id.widget_dialog_playmate_right_btn);
            TextView leftBtn = (TextView) layout.findViewById(R.id.widget_dialog_playmate_left_btn);
            LinearLayout bottom = (LinearLayout) layout.findViewById(R.id.widget_dialog_playmate_bottom);
            //set field
            if (TextUtils.isEmpty(params.title)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(params.title);
            }

            if (TextUtils.isEmpty(params.message)) {
                msg.setVisibility(View.GONE);
            } else {
                msg.setVisibility(View.VISIBLE);
                msg.setText(params.message);
            }

            // The container is shown only when there is custom content, from a view or from a
            // layout resource.
            if (params.contentView == null && params.layoutRes == 0) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                if(params.contentView != null) {
                    FrameLayout.LayoutParams containerParams = params.contentParams;
                    if (containerParams == null) {
                        // With no params given, the custom view wraps its content inside the
                        // FrameLayout.
                        containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // A view can have only one parent, so calling create() twice on a builder
                    // holding the same contentView throws an IllegalStateException from addView.
                    container.addView(params.contentView, containerParams);
                }else{
                    // Inflating with the container as parent but attachToRoot false lets the XML
                    // layout params resolve as FrameLayout params before the view is added once.
                    container.addView(inflater.inflate(params.layoutRes, container, false));
                }
            }

            // The negative button is the left one, and it needs both a listener and text to be
            // shown.
            if (params.negativeListener == null || TextUtils.isEmpty(params.negativeText)) {
                leftBtn.setVisibility(View.GONE);
            } else {
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText(params.negativeText);

                // 0 means no override; any other value is used as a drawable resource id.
                if (params.negativeBackground != 0) {
                    leftBtn.setBackgroundResource(params.negativeBackground);
                }

                if (params.negativeTextColor != 0) {
                    // Any non-zero value is treated as a color resource id and resolved through
                    // ColorUtils.getColorCompat.
                    leftBtn.setTextColor(ColorUtils.getColorCompat(context, params.negativeTextColor));
                }

                leftBtn.setOnClickListener(new DialogNegativeClickListener(this, dialog));
            }

            // The positive button is the right one and follows the same rules as the left button.
            if (params.positiveListener == null || TextUtils.isEmpty(params.positiveText)) {
                rightBtn.setVisibility(View.GONE);
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(params.positiveText);

                if (params.positiveBackground != 0) {
                    rightBtn.setBackgroundResource(params.positiveBackground);
                }

                if (params.positiveTextColor != 0) {
                    rightBtn.setTextColor(ColorUtils.getColorCompat(context, params.positiveTextColor));
                }
                rightBtn.setOnClickListener(new DialogPositiveClickListener(this, dialog));
            }

            // Checked after both buttons are set up. A dialog with no buttons, such as
            // ActionMenuDialog's menu, loses the bottom bar entirely.
            if (rightBtn.getVisibility() == View.VISIBLE || leftBtn.getVisibility() == View.VISIBLE) {
                bottom.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
            }

            // For example, ActionMenuDialog's dp_272 is used as given, while the default of 0
            // falls back to the screen width.
            int width = params.width <= 0? getScreenWidth() : params.width;
            // Height is wrap_content, so the dialog grows with its title, message, content and
            // buttons.
            dialog.setContentView(layout,
                    new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            return dialog;
        }


        /**
         * 设置对话框宽度
         *
         * @param width 像素
         * @return this
         */
        public Builder setWidth(int width) {
            // Takes pixels, not dp; convert with getDimension first, as ActionMenuDialog does.
            params.width = width;
            return this;
        }
    }
}
