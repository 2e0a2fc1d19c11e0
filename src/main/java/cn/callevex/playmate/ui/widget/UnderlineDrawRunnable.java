/*
 * Once run, posts the indicator's fade runnable if fading is enabled; otherwise it does nothing.
 */
package cn.callevex.playmate.ui.widget;

/**
 * Starts fading the underline if fading is enabled.
 */
class UnderlineDrawRunnable implements Runnable {

    final UnderlinePageIndicatorEx indicator;

    UnderlineDrawRunnable(UnderlinePageIndicatorEx indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fades) {
            indicator.post(indicator.fadeRunnable);
        }
    }
}
