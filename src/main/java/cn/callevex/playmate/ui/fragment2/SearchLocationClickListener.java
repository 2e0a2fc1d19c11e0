/*
 * Opens the location picker for SearchFragment. It marks location as the only active picker, then
 * starts WheelDetailActivity in init type 2 with isLocation set and request code 1. Unlike the
 * gender and game pickers, it passes no current value and no option list.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.ui.activity.search.WheelDetailActivity;

class SearchLocationClickListener implements View.OnClickListener {
    final SearchFragment host;

    SearchLocationClickListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        host.genderChosen = false;
        host.locationChosen = true;
        host.gameChosen = false;

        Intent intent = new Intent(host.getContext(), WheelDetailActivity.class);

        intent.putExtra("initTpye", 2);

        intent.putExtra("isLocation", true);

        intent.putExtra("titleName", "现居地");

        host.startActivityForResult(intent, 1);
    }
}
