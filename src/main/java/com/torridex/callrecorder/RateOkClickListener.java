package com.torridex.callrecorder;

/**
 * OK button of the five-star rate dialog; it rates as the stars do.
 */
class RateOkClickListener extends RateStarClickListener {

	RateOkClickListener(MainActivity activity) {
		super(activity);
	}
}
