/*
 * Opens the gender picker for SearchFragment. It marks gender as the only active picker, then
 * starts WheelDetailActivity with the current sex condition, host.sexOptions as the choices and
 * fromdev set. Request code 0 keeps this result apart from the location (1) and game-type (9)
 * pickers.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.ui.activity.search.WheelDetailActivity;

class SearchGenderClickListener implements View.OnClickListener {
    final SearchFragment host;

    SearchGenderClickListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the gender flag stays true, so the returned value is read as a gender.
        host.genderChosen = true;
        host.locationChosen = false;
        host.gameChosen = false;

        Intent intent = new Intent(host.getContext(), WheelDetailActivity.class);

        intent.putExtra("initTpye", 1);

        intent.putExtra("titleName", "性别");

        intent.putExtra("value", host.getCondition("sex"));
        intent.putExtra("fromdev", true);

        intent.putStringArrayListExtra("listSingle", host.sexOptions);

        host.startActivityForResult(intent, 0);

    }
}
