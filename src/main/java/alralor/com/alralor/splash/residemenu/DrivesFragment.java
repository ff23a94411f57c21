/*
 * Hosts two booking tabs, active and past, in a ViewPager driven by a TabLayout. onCreateView
 * writes "0" under "drivesValue" in PreferenceStore. When offline it shows a warning dialog, but
 * it builds the tabs either way: it registers the two child fragments with the nested TabsAdapter,
 * links the tabs to the pager, and then restyles the tab labels with a bundled font. The adapter
 * uses the child fragment manager, so the tab fragments belong to this fragment rather than to the
 * activity.
 */
package alralor.com.alralor.splash.residemenu;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class DrivesFragment extends Fragment {

    TabLayout tabLayout;
    public static int tabCount = 3;

    /**
     * Walks the TabLayout's first child, the container holding the tab views, and sets the asset
     * font on each TextView inside each tab. It must run after setupWithViewPager has created the
     * tabs, or there are no tab views to reach. A typeface is created for every label found.
     */
    public void setTabFonts() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli2.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.drives_fragment, container, false);
        PreferenceStore.save(getActivity(), "drivesValue", "0");
        if (!AuthHelper.isConnected(getActivity())) {

            // Being offline only adds this dialog; the pager below is still built, and each tab
            // issues its own request.
            showNoInternetDialog();
        }
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.pager);
        TabsAdapter adapter = new TabsAdapter(getChildFragmentManager());
        // The order of the addFragment calls fixes the tab order: position 0 is ACTIVE and
        // position 1 is PAST.
        adapter.addFragment(new ActiveBookingsFragment(), "ACTIVE");
        adapter.addFragment(new PastBookingsFragment(), "PAST");
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Called after setupWithViewPager so the tab views it walks already exist.
        setTabFonts();

        return v;
    }

    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        builder.setTitle("Internet Connection");
        builder.setMessage("Please Check Your Internet Connection");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ok only closes the warning; nothing is retried.
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by tab position; addFragment
     * appends to both, so index i in one matches index i in the other.
     */
    class TabsAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            // The tab count follows the registered fragments, two here.
            return fragments.size();
        }

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
