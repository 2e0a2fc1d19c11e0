/*
 * Click handler that hands a card's item view and its liked-user model, both fixed when the
 * handler is built, to the card switch listener's onCardBound callback.
 */
package cn.callevex.playmate.ui.widget;

import android.view.View;

import cn.callevex.playmate.model.PagedLikes;

class CardClickListener implements View.OnClickListener {
    final CardItemView cardView;
    final CardSlidePanel.CardSwitchListener listener;
    final View itemView;
    final PagedLikes.LikedUser model;

    CardClickListener(CardItemView cardView, CardSlidePanel.CardSwitchListener listener, View itemView, PagedLikes.LikedUser model) {
        this.cardView = cardView;
        this.listener = listener;
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Every click reports the same view and model; the clicked view v is not passed on.
        listener.onCardBound(itemView, model);
    }
}
