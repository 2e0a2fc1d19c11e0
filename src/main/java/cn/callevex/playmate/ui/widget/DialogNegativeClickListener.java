package cn.callevex.playmate.ui.widget;

import android.view.View;

/**
 * Passes clicks on the negative button to the dialog's negative listener.
 */
class DialogNegativeClickListener implements View.OnClickListener {

    final CommonDialog.Builder builder;
    final CommonDialog dialog;

    DialogNegativeClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reads the listener at click time. create() attached this only when the listener was
        // non-null.
        builder.params.negativeListener.onClick2(dialog);
    }
}
