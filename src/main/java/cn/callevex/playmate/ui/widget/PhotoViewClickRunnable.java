package cn.callevex.playmate.ui.widget;

/**
 * Passes a delayed click on to the photo view's click listener.
 */
class PhotoViewClickRunnable implements Runnable {

    final PhotoView photoView;


    PhotoViewClickRunnable(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void run() {
        // With no listener set, the delayed tap does nothing.
        if (photoView.clickListener != null) {
            photoView.clickListener.onClick(photoView);
        }
    }
}
