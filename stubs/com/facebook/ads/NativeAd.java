// Stand-in for the Facebook Audience Network SDK (ad service, not served here). No ad ever
// loads: loadAd reports the failure through onError, so the screens fall back to their banner.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

	public enum MediaCacheFlag { ALL }

	public static class Image {
		public int getWidth() {
			return 0;
		}

		public int getHeight() {
			return 0;
		}
	}

	private AdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setMediaViewAutoplay(boolean autoplay) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(MediaCacheFlag flag) {
		if (listener != null)
			listener.onError(this, new AdError());
	}

	public void destroy() {
		listener = null;
	}

	public void unregisterView() {
	}

	public void registerViewForInteraction(View view) {
	}

	public String getAdCallToAction() {
		return null;
	}

	public String getAdTitle() {
		return null;
	}

	public String getAdBody() {
		return null;
	}

	public Image getAdIcon() {
		return null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	public static void downloadAndDisplayImage(Image image, ImageView view) {
	}
}
