package alralor.com.alralor.splash.residemenu;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.v;
import android.support.v4.view.ViewPager;
import android.support.v7.app.d;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alralor.com.alralor.R;
import alralor.com.alralor.splash.helper.AuthHelper;
import alralor.com.alralor.splash.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class DrivesFragment extends m {

    TabLayout tabLayout;
    public static int tabCount = 3;

    public void setTabFonts() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(i().getAssets(), "fonts/Muli2.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.drives_fragment, container, false);
        PreferenceStore.save(i(), "drivesValue", "0");
        if (!AuthHelper.isConnected(i())) {

            showNoInternetDialog();
        }
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.pager);
        TabsAdapter adapter = new TabsAdapter(l());
        adapter.addFragment(new ActiveBookingsFragment(), "ACTIVE");
        adapter.addFragment(new PastBookingsFragment(), "PAST");
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        setTabFonts();

        return v;
    }

    public void showNoInternetDialog() {
        d.a_2 builder = new d.a_2(h(), R.style.MyAlertDialogStyle);
        builder.a("Internet Connection");
        builder.b("Please Check Your Internet Connection");
        builder.a("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        d b = builder.b();

        if (b.isShowing()) {
            b.dismiss();
        }
        b.show();
    }

    class                                                                                                           TabsAdapter extends v {

        private final List<m> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        @Override
        public int b() {
            return fragments.size();
        }

        public TabsAdapter(r fm) {
            super(fm);
        }

        public void addFragment(m fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public m c(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence e(int position) {
            return titles.get(position);
        }
    }
}
