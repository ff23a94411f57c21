/*
 * Feeds PackageFragment pages to PackageActivity's pager and animates their scales during swipes.
 * It finds live pages by the FragmentPagerAdapter tag built from PackageActivity.pager's id. On
 * selection it records the page index in PackageActivity.carTypeIndex. The page count comes from
 * PackageActivity.imageTotal.
 */
package alralor.com.alralor.splash.driverRequest;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import alralor.com.alralor.R;

public class PackagePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private PackageActivity activity;
	private FragmentManager fragmentManager;
	private float pageScale;
	public PackagePagerAdapter(PackageActivity packageActivity, FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
		this.activity = packageActivity;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			// The page at position modelTotal starts at 0.5; all others start at 0.3.
			if (position == PackageActivity.modelTotal) {
				pageScale = 0.5f;
			} else {
				pageScale = 0.3f;
			}

			// Wraps the position by imageTotal; for example, with 4 images, position 5 becomes 1.
			position = position % PackageActivity.imageTotal;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PackageFragment.newInstance(activity, position, pageScale);
	}

	private String getPageTag(int position) {
		// Same format FragmentPagerAdapter uses when the item id is the position, so the lookup
		// finds the attached page.
		return "android:switcher:" + PackageActivity.pager.getId() + ":" + position;
	}

	private CarouselLinearLayout getPackageLayout(int position) {
		return (CarouselLinearLayout) fragmentManager.findFragmentByTag(getPageTag(position)).getView().findViewById(R.id.root_container);
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
			// The page count equals imageTotal.
			count = 1 * PackageActivity.imageTotal;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!(positionOffset >= 0 && positionOffset <= 1)) {
			return;
		}
		try {
			// If either page is missing, for example past the end, the null lookup throws before
			// any scaling and the catch logs it.
			CarouselLinearLayout current = getPackageLayout(position);
			CarouselLinearLayout nextLayout = getPackageLayout(position + 1);

			// Offset 0.75 gives the current page 0.35 and the next page 0.45; the pair always sums
			// to 0.8.
			current.setScaleBoth(0.5f - (0.5f - 0.3f) * positionOffset);
			nextLayout.setScaleBoth(0.3f + (0.5f - 0.3f) * positionOffset);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onPageSelected(int position) {
		PackageActivity.pager.getCurrentItem();

		// Only this static index records the choice; nothing is restyled here.
		PackageActivity.carTypeIndex = position;
		System.out.println("current position   DriverRequestActivity " + position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		/* Do nothing  */
	}


}
