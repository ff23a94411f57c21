/*
 * Drives the hourly car carousel. It creates one CarHourFragment per page, enlarges the page being
 * swiped into while shrinking the one being left, and on selection records the chosen car in
 * DriverRequestActivity's static fields and restyles the page labels. Live pages are found through
 * the FragmentManager by the tag FragmentPagerAdapter gives each page, built from the ViewPager's
 * id and the position. All shared state is static: CarSelector.viewPager for the tag, and
 * DriverRequestActivity's carIndex, carName, transmissionType, carTypeView and carTypes.
 */
package alralor.com.alralor.splash.driverRequest;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import alralor.com.alralor.R;

public class CarSelectorPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private CarSelector selector;
	private FragmentManager fragmentManager;
	/**
	 * Written by each getItem call and read in that same call, so it only carries the starting
	 * scale to the new fragment.
	 */
	private float pageScale;
	public static int pageCount = CarHourFragment.sizes.length;

	public CarSelectorPagerAdapter(CarSelector selector, FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
		this.selector = selector;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			// A page whose position equals pageCount starts at the full scale of 0.5; every other
			// page starts shrunk to 0.3.
			if (position == pageCount) {
				pageScale = 0.5f;
			} else {
				pageScale = 0.3f;
			}

			// Wraps the position into the range of sizes; for example, 7 % 5 gives 2.
			position = position % CarHourFragment.sizes.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CarHourFragment.newInstance(selector, position, pageScale);
	}

	private String getPageTag(int position) {
		// Matches the tag FragmentPagerAdapter gives a page when the item id equals the position,
		// e.g. "android:switcher:<pager id>:3" for page 3.
		return "android:switcher:" + CarSelector.viewPager.getId() + ":" + position;
	}

	private CarouselLinearLayout getHourLayout(int position) {
		// findFragmentByTag returns null when no page with that tag is attached, so this call then
		// throws NullPointerException; every caller catches it.
		return (CarouselLinearLayout) fragmentManager
				.findFragmentByTag(getPageTag(position)).getView()
				.findViewById(R.id.root_container2);
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
		 // One page per entry in sizes, so 5 pages.
		 count = (1 * CarHourFragment.sizes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Interpolates only for offsets from 0 to 1; any other offset leaves the scales unchanged.
		if (!(positionOffset >= 0 && positionOffset <= 1)) {
			return;
		}
		try {
			CarouselLinearLayout current = getHourLayout(position);
			// Both lookups happen before any scaling. If the next page has no fragment, for
			// example past the last page, the exception skips both updates.
			CarouselLinearLayout nextLayout = getHourLayout(position + 1);

			// The scales move linearly between 0.5 and 0.3 and always sum to 0.8; for example,
			// offset 0.25 gives the current page 0.45 and the next page 0.35.
			current.setScaleBoth(0.5f - (0.5f - 0.3f) * positionOffset);
			nextLayout.setScaleBoth(0.3f + (0.5f - 0.3f) * positionOffset);
			current.getChildAt(position);

			((TextView)fragmentManager
					.findFragmentByTag(getPageTag(position)).getView()
					.findViewById(R.id.text)).getText().toString();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onPageSelected(int position) {
		// Stored before the transmission check, so the index is kept even when nothing is
		// restyled.
		DriverRequestActivity.carIndex = position;
		System.out.println("position   " +position);


		// The summary text and the labels change only after a transmission type has been chosen.
		if (!DriverRequestActivity.transmissionType.equals("")) {
			try {
				// Each branch maps the index to a car name, from 0 Hatchback to 4 Truck, and
				// writes "transmission - name" into carTypeView. It then walks pages 0 to 4,
				// highlighting the selected one and resetting the rest. An index outside 0 to 4
				// matches no branch.
				if (DriverRequestActivity.carIndex == 0) {

					DriverRequestActivity.carName = "Hatchback";

					DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);
					// Every page from 0 to 4 needs a live fragment view. The first missing one
					// throws, and the catch leaves the later pages unstyled.
					for (int i = 0; i <= 4; i++){
						if (i==0){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							// The selected label gets the primary colour and its carTypes text,
							// underlined across its whole length.
							SpannableString content = new SpannableString(DriverRequestActivity.carTypes[0]);
							content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
							tv.setText(content);
							System.out.println("position 0   "+i);



						} else {
							System.out.println("position oustside 0 "+i);
								TextView tv =((TextView) fragmentManager
										.findFragmentByTag(getPageTag(i)).getView()
										.findViewById(R.id.text));
								// toString drops the UnderlineSpan, so setting the plain string
								// back clears any underline left by an earlier selection.
								String content = tv.getText().toString();
								tv.setText(content);
								tv.setTextColor(selector.getResources().getColor(R.color.textColorPrimary));

						}

					}
				} else if (DriverRequestActivity.carIndex == 1) {
					DriverRequestActivity.carName = "Sedan";
					DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);
					for (int i = 0; i <= 4; i++){
						if (i==1){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							SpannableString content = new SpannableString(DriverRequestActivity.carTypes[1]);
							content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
							tv.setText(content);

							System.out.println("position 1  "+i);


						} else {
							System.out.println("position oustside 1  "+i);

								TextView tv =((TextView) fragmentManager
										.findFragmentByTag(getPageTag(i)).getView()
										.findViewById(R.id.text));
								String content = tv.getText().toString();
								tv.setText(content);

								tv.setTextColor(selector.getResources().getColor(R.color.textColorPrimary));


						}

					}
				} else if (DriverRequestActivity.carIndex == 2) {

					DriverRequestActivity.carName = "SUV";
					DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);
					for (int i = 0; i <= 4; i++){
						if (i==2){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							SpannableString content = new SpannableString(DriverRequestActivity.carTypes[2]);
							content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
							tv.setText(content);

							System.out.println("position 2  "+i);



						} else {
							System.out.println("position oustside 2  "+i);

								TextView tv =((TextView) fragmentManager
										.findFragmentByTag(getPageTag(i)).getView()
										.findViewById(R.id.text));
								String content = tv.getText().toString();
								tv.setText(content);

								tv.setTextColor(selector.getResources().getColor(R.color.textColorPrimary));


						}

					}
				} else if (DriverRequestActivity.carIndex == 3) {

					DriverRequestActivity.carName = "Luxury";
					DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);

					for (int i = 0; i <= 4; i++){
						if (i==3){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							SpannableString content = new SpannableString(DriverRequestActivity.carTypes[3]);
							content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
							tv.setText(content);

							System.out.println("position 3  "+i);



						} else {
							System.out.println("position oustside 3  "+i);

								TextView tv =((TextView) fragmentManager
										.findFragmentByTag(getPageTag(i)).getView()
										.findViewById(R.id.text));
								String content = tv.getText().toString();
								tv.setText(content);



								tv.setTextColor(selector.getResources().getColor(R.color.textColorPrimary));

						}

					}

				}else if (DriverRequestActivity.carIndex == 4) {

					DriverRequestActivity.carName = "Truck";
					DriverRequestActivity.carTypeView.setText(DriverRequestActivity.transmissionType + " - " + DriverRequestActivity.carName);

							for (int i = 0; i <= 4; i++){
								if (i==4){

									TextView tv =((TextView) fragmentManager
											.findFragmentByTag(getPageTag(position)).getView()
											.findViewById(R.id.text));
									tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
									SpannableString content = new SpannableString(DriverRequestActivity.carTypes[4]);
									content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
									tv.setText(content);

									System.out.println("position 4  "+i);


								} else {
									System.out.println("position oustside 4  "+i);

										TextView tv =((TextView) fragmentManager
												.findFragmentByTag(getPageTag(i)).getView()
												.findViewById(R.id.text));
										String content = tv.getText().toString();
										tv.setText(content);

										tv.setTextColor(selector.getResources().getColor(R.color.textColorPrimary));


								}

							}


				}

			} catch (Exception e) {
				// Failures are only logged, so carName and the summary may already be updated
				// while some labels are not.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		/* Do nothing  */
	}


}
