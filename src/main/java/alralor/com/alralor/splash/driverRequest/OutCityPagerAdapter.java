/*
 * Drives the out-of-city car carousel. It creates CarOutCityFragment pages, blends the scales of
 * the two pages taking part in a swipe, and on selection stores the chosen car in
 * OutCityDaysActivity's static fields while restyling the labels of pages 0 to 4. Pages are
 * located through the FragmentManager by FragmentPagerAdapter's tag, built from
 * CarSelectorOutCity.viewPager's id and the position. The page count comes from
 * OutCityDaysActivity.carCount. The full-size starting scale is keyed to carTypeCount instead.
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

public class OutCityPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private CarSelectorOutCity selector;
	private FragmentManager fragmentManager;
	/**
	 * Holds only the scale chosen in the current getItem call, which is handed straight to the new
	 * fragment.
	 */
	private float pageScale;

	public OutCityPagerAdapter(CarSelectorOutCity selector, FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
		this.selector = selector;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			// Only the page whose position equals carTypeCount starts at 0.5; every other page
			// starts at 0.3.
			if (position == OutCityDaysActivity.carTypeCount) {
				pageScale = 0.5f;
			} else {
				pageScale = 0.3f;
			}

			// Wraps the position by carCount; for example, with 5 cars, position 6 maps to 1.
			position = position % OutCityDaysActivity.carCount;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CarOutCityFragment.newInstance(selector, position, pageScale);
	}

	private String getPageTag(int position) {
		// Rebuilds the tag FragmentPagerAdapter assigns when the item id equals the position, so
		// it finds the live fragment for that page.
		return "android:switcher:" + CarSelectorOutCity.viewPager.getId() + ":" + position;
	}

	private CarouselLinearLayout getOutCityLayout(int position) {
		// Throws NullPointerException when the page has no attached fragment or view.
		// onPageScrolled catches it.
		return (CarouselLinearLayout) fragmentManager
				.findFragmentByTag(getPageTag(position)).getView()
				.findViewById(R.id.root_container3);
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
		 // The page count equals carCount.
		 count = (1 * OutCityDaysActivity.carCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Offsets outside 0 to 1 are ignored.
		if (!(positionOffset >= 0 && positionOffset <= 1)) {
			return;
		}
		try {
			CarouselLinearLayout current = getOutCityLayout(position);
			// The lookup of the next page can fail past the last page. The exception then skips
			// both scale updates, because neither has run yet.
			CarouselLinearLayout nextLayout = getOutCityLayout(position + 1);

			// The leaving page shrinks from 0.5 toward 0.3 as the entering page grows from 0.3
			// toward 0.5; for example, at offset 0.5 both sit at 0.4.
			current.setScaleBoth(0.5f - (0.5f - 0.3f) * positionOffset);
			nextLayout.setScaleBoth(0.3f + (0.5f - 0.3f) * positionOffset);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onPageSelected(int position) {
		// Saved before the transmission check, so the selected index is kept even when the labels
		// are left alone.
		OutCityDaysActivity.carIndex = position;
		
		// Restyling waits until a transmission type is set.
		if (!OutCityDaysActivity.transmissionType.equals("")) {
			try {
				// Each index from 0 to 4 selects a fixed car name and updates the "transmission -
				// name" summary, then restyles the labels. Other indexes only update carIndex.
				if (OutCityDaysActivity.carIndex == 0) {

					OutCityDaysActivity.carName = "Hatchback";

					OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);
					// The loop covers pages 0 to 4 whatever carCount is. A page without a live
					// view throws, and the remaining pages keep their old style.
					for (int i = 0; i <= 4; i++){
						if (i==0){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							// The highlighted label gets the primary colour and carNames at that
							// index, underlined from start to end.
							SpannableString content = new SpannableString(OutCityDaysActivity.carNames[0]);
							content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
							tv.setText(content);
							
							System.out.println("position 0   "+i);



						} else {
							System.out.println("position oustside 0 "+i);
								TextView tv =((TextView) fragmentManager
										.findFragmentByTag(getPageTag(i)).getView()
										.findViewById(R.id.text));
								// Converting to a String discards spans, so writing it back
								// removes an underline from a previous selection before the normal
								// colour is applied.
								String content = tv.getText().toString();
								tv.setText(content);
								tv.setTextColor(selector.getResources().getColor(R.color.textColorPrimary));

						}

					}
				} else if (OutCityDaysActivity.carIndex == 1) {
					OutCityDaysActivity.carName = "Sedan";
					OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);
					for (int i = 0; i <=4; i++){
						if (i==1){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							SpannableString content = new SpannableString(OutCityDaysActivity.carNames[1]);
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
				} else if (OutCityDaysActivity.carIndex == 2) {

					OutCityDaysActivity.carName = "SUV";
					OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);
					for (int i = 0; i <= 4; i++){
						if (i==2){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							SpannableString content = new SpannableString(OutCityDaysActivity.carNames[2]);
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
				} else if (OutCityDaysActivity.carIndex == 3) {

					OutCityDaysActivity.carName = "Luxury";
					OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);

					for (int i = 0; i <= 4; i++){
						if (i==3){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							SpannableString content = new SpannableString(OutCityDaysActivity.carNames[3]);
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

				}else if (OutCityDaysActivity.carIndex == 4) {

					OutCityDaysActivity.carName = "Truck";
					OutCityDaysActivity.carTypeView.setText(OutCityDaysActivity.transmissionType + " - " + OutCityDaysActivity.carName);

					for (int i = 0; i <= 4; i++){
						if (i==4){

							TextView tv =((TextView) fragmentManager
									.findFragmentByTag(getPageTag(position)).getView()
									.findViewById(R.id.text));
							tv.setTextColor(selector.getResources().getColor(R.color.colorPrimary));
							SpannableString content = new SpannableString(OutCityDaysActivity.carNames[4]);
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
				// Any failure while restyling is logged and the remaining steps are skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		/* Do nothing  */
	}


}
