/*
 * Glide target for chat images. It resizes the loaded bitmap to a size from BitmapUtils and
 * resizes the view to match. It then masks the image with a nine-patch chosen by whether the
 * message is the user's own, and shows it either rounded through RoundedCornerTarget or directly.
 */
package cn.callevex.playmate.util.image;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.BitmapUtils;
import cn.callevex.playmate.util.LogUtils;

public class MaskedImageTarget extends RoundedCornerTarget {
    private boolean mine = false;

    public MaskedImageTarget(ImageView imageView, float cornerRadius, boolean mine) {
        super(imageView, cornerRadius);
        this.mine = mine;
    }


    @Override
    protected void setResource(Bitmap resource) {
        //scale
        AppUtils.ScreenSize size = BitmapUtils.computeBitmapSize(getView().getContext(), resource);
        Bitmap scaled;
        try {
            // On OutOfMemoryError, the error is logged, an empty message with code 3000 is
            // dispatched, and scaled becomes null for the later steps.
            scaled = Bitmap.createScaledBitmap(resource, size.width, size.height, false);
        } catch (OutOfMemoryError error) {
            LogUtils.logError(error.getMessage());
            MessageDispatcher.sendEmpty(3000);
            scaled = null;
        }
        // The view takes the computed size even when scaling failed.
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        params.width = size.width;
        params.height = size.height;
        getView().setLayoutParams(params);

        //mask
        try {
            // If masking runs out of memory, scaled keeps its previous value, which is the
            // unmasked scaled bitmap or null.
            scaled = BitmapUtils.maskWithNinePatch(mine ? R.drawable.bg_chat_me_mask : R.drawable.bg_chat_other_mask, scaled);
        } catch (OutOfMemoryError error) {
            LogUtils.logError(error.getMessage());
            MessageDispatcher.sendEmpty(3000);
        }
        // With a radius, a null result falls back to the original resource. Without one, scaled is
        // set as is.
        if (cornerRadius != 0) {
            super.setResource(scaled != null ? scaled : resource);
        } else {
            getView().setImageBitmap(scaled);
        }

    }
}
