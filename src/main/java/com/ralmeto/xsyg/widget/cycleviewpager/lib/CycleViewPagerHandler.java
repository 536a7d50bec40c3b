/*
 * A Handler that only stores a Context and adds no message handling.
 */
package com.ralmeto.xsyg.widget.cycleviewpager.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{

	Context context;
	public CycleViewPagerHandler(Context context){
		this.context =context;
	}
}
