/*
 * Lowers the underline paint's alpha by fadeStep, redraws the indicator and posts itself again
 * every 30 ms until the alpha reaches zero.
 */
package cn.callevex.playmate.ui.widget;

/**
 * Fades the underline out step by step.
 */
class UnderlineFadeRunnable implements Runnable {

    final UnderlinePageIndicatorEx indicator;

    UnderlineFadeRunnable(UnderlinePageIndicatorEx indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fades) {
            // Clamped at 0. For example, with fadeStep 51, an alpha of 255 goes to 0 in five runs.
            int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
            indicator.paint.setAlpha(alpha);
            indicator.invalidate();

            // Stops posting at zero. fades is checked on every run, so turning it off halts a fade
            // partway through.
            if (alpha > 0) {
                indicator.postDelayed(this, 30);
            }
        }
    }
}
