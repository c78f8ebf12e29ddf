/*
 * Holds the activity's pager adapter, which keeps pages and their tab titles in two parallel lists
 * filled by addFragment, so page i shows fragments[i] under the tab titles[i].
 */
package summ362.com.wcrus2018;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Pages and their tab titles, in the order they were added.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel to titles: addFragment appends to both lists, so their sizes stay equal and
         * getCount can read this list alone.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount() - 1 and give the same index into both lists.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
