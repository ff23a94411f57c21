/*
 * Builds one page of the package carousel: an image and a label from PackageActivity's arrays at
 * the page index, with the image sized from the display and the page scaled by the pager's factor.
 * newInstance puts the index and scale in the arguments. onCreate records the screen size, which
 * onCreateView uses afterwards.
 */
package alralor.com.alralor.splash.driverRequest;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alralor.com.alralor.R;

public class PackageFragment extends Fragment {

	private int  screenHeight, screenWidth;
	/**
	 * Reassigned on each onCreateView to this page's label.
	 */
	private TextView tv;
	public static Fragment newInstance(PackageActivity selector, int position, float scale) {
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putFloat("scale", scale);
		return Fragment.instantiate(selector, PackageFragment.class.getName(), b);
	}

	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Nothing is inflated when there is no container to attach the page to.
		if (container == null) {
			return null;
		}
		int position = getArguments().getInt("position");
		float scale = getArguments().getFloat("scale");

		// Half the screen width by a quarter of its height; for example, 1440x2560 gives 720x640.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2,
				screenHeight / 4);
		LinearLayout l = (LinearLayout) inflater.inflate(
				R.layout.fragment_image, container, false);

		tv = (TextView) l.findViewById(R.id.text);

		CarouselLinearLayout root = (CarouselLinearLayout) l.findViewById(R.id.root_container);

		ImageView img = (ImageView) l.findViewById(R.id.pagerImg);

		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Muli2.ttf");

		tv.setTypeface(typeFace);

		// Labels here use size 24, slightly smaller than the 28 used on the car pages.
		tv.setTextSize(24);

		img.setLayoutParams(params);
		// position must be a valid index into both PackageActivity.carImages and carNames.
		img.setImageResource(PackageActivity.carImages[position]);
		tv.setText(PackageActivity.carNames[position]);
		root.setScaleBoth(scale);
		return l;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readScreenSize();
	}

}
