package com.calnedex.mcleanfaster;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.calnedex.mcleanfaster.fragments.OneFragment;
import com.calnedex.mcleanfaster.fragments.TwoFragment;

/**
 * Home screen: two pages of tools, OneFragment and TwoFragment, in a ViewPager whose title strip
 * names them.
 */
public class MainActivity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The native ad for the battery, security, status and cleaned screens is requested now, so
        // it is ready when one of them opens.
        NativeAdLoadDS.getInstance().setContext(getApplicationContext());
        // setContext must come first, since loadAd builds the NativeAd from that context. The
        // application context keeps the singleton from holding this activity.
        NativeAdLoadDS.getInstance().loadAd(getString(R.string.ntv_fb_ds));

        viewPager = (ViewPager) findViewById(R.id.pager_main);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives TwoFragment. FragmentPagerAdapter calls this only
            // when it does not already hold that page's fragment.
            return position == 0 ? new OneFragment() : new TwoFragment();
        }

        @Override
        public int getCount() {
            // Must stay 2 to match the two branches here and in getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.title_page_one : R.string.title_page_two);
        }
    }
}
