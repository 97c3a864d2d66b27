/*
 * Stand-in for the Waps ad SDK (the ad service is not rebuilt): fills a container with a banner,
 * a plain coloured bar.
 */
package cn.waps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class AdView {
	private final Context context;
	private final LinearLayout container;

	public AdView(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
	}

	public void displayAd() {
		View banner = new View(context);
		banner.setBackgroundColor(Color.rgb(0x43, 0xa0, 0x47));
		float density = context.getResources().getDisplayMetrics().density;
		container.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
	}
}
