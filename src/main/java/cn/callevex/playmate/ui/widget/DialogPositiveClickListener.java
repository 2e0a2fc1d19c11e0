package cn.callevex.playmate.ui.widget;

import android.view.View;

/**
 * Passes clicks on the positive button to the dialog's positive listener.
 */
class DialogPositiveClickListener implements View.OnClickListener {

    final CommonDialog.Builder builder;
    final CommonDialog dialog;

    DialogPositiveClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reads the listener at click time. create() attached this only when the listener was
        // non-null.
        builder.params.positiveListener.onClick2(dialog);
    }
}
