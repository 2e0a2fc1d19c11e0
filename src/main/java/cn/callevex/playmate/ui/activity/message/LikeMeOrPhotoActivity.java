/*
 * Shows two BelikeFragment pages in a ViewPager: type 0 under the first tab and type 1 under the
 * second, with an indicator line below the tabs. Tapping a tab selects its page, and swipes go to
 * a LikeMeOrPhotoPageListener built with this activity. onCreate sets the layout and title bar
 * before initViews, which looks up views from that layout.
 */
package cn.callevex.playmate.ui.activity.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.adapter.FragmentListPagerAdapter;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.fragment.BelikeFragment;

import java.util.ArrayList;
import java.util.List;

public class LikeMeOrPhotoActivity extends AbsPlaymateActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView likeTab;
    private TextView belikeTab;
    ImageView tabLine;
    int screenWidth;
    int currentPosition;

    /**
     * Position in this list is the ViewPager index: 0 is likeFragment and 1 is belikeFragment,
     * matching the indices used in onClick.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;

    private BelikeFragment likeFragment;
    private BelikeFragment belikeFragment;

    private void initViews() {

        viewPager=(ViewPager)findViewById(R.id.pm_likebelike_vp);
        likeTab=(TextView)findViewById(R.id.pm_like_tv);
        belikeTab=(TextView)findViewById(R.id.pm_belike_tv);
        tabLine=(ImageView)findViewById(R.id.pm_tab_line_iv);

        likeTab.setText("喜欢我");
        belikeTab.setText("喜欢我的照片");
        likeTab.setOnClickListener(this);
        belikeTab.setOnClickListener(this);

        likeFragment=new BelikeFragment();
        likeFragment.setType(0);
        belikeFragment=new BelikeFragment();
        belikeFragment.setType(1);

        // The fragments are added to the list before the adapter is built from it.
        fragments.add(likeFragment);
        fragments.add(belikeFragment);
        pagerAdapter=new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new LikeMeOrPhotoPageListener(this));

        setIndicatorWidth();
    }

    private void setIndicatorWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // This cast requires tabLine's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        // The indicator spans half the screen, the width of one tab; for example, a 1080 px screen
        // gives 540 px.
        params.width = screenWidth / 2;
        tabLine.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch and changes nothing.
        switch (view.getId()) {
            case R.id.pm_like_tv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.pm_belike_tv:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_belike_view);
        setupTitleBar(1,"喜欢");
        initViews();
    }
}
