/*
 * Shows the running size of five junk categories while a scan is in progress. Any code can call
 * postScanEvent. While resumed, this fragment then refreshes each category's TextView from the
 * matching entry of its junk list. The instance is retained across configuration changes, so the
 * list survives while the views are re-bound on each onCreateView.
 */
package com.galvivo.clean.cleancache.boost.jnk;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.ads.modle.common.AdSettings;
import com.galvivo.clean.cleancache.boost.ads.modle.common.Logger;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppContext;
import com.galvivo.clean.cleancache.boost.jnk.model.BaseJunk;
import com.galvivo.clean.cleancache.boost.jnk.model.JunkSizesChanged;
import com.galvivo.clean.cleancache.boost.jnk.model.MergingJunkGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCScanFragment extends Fragment {

	private ArrayList<BaseJunk> junkList;
	private View rootView;
	/**
	 * Only usable after onCreateView has set rootView.
	 */
	private View findViewById(int id){
		return rootView.findViewById(id);
	}
	public void setData(ArrayList<BaseJunk> junks) {
		this.junkList = junks;
	}
	/**
	 * Broadcasts a size change to every registered subscriber, including this fragment while it is
	 * between onResume and onStop.
	 */
	static void postScanEvent() {
		EventBus.getDefault().post(new JunkSizesChanged());
	}

	/**
	 * The index order here must match the order of groups in the junk list, because group i is
	 * shown in view i.
	 */
	private TextView []sizeViews=new TextView[5];
	private void bindSizeViews(){
		sizeViews[0]=(TextView) findViewById(R.id.cache_size);
		sizeViews[1]=(TextView) findViewById(R.id.spare_apk_size);
		sizeViews[2]=(TextView) findViewById(R.id.residual_files_size);
		sizeViews[3]=(TextView) findViewById(R.id.ad_files_size);
		sizeViews[4]=(TextView) findViewById(R.id.mem_boost_cache_size);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps this instance and its junk list when the activity is recreated. Only the views are
		// inflated and bound again.
		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.fragment_junk_scan, container, false);
		bindSizeViews();
		try {
            Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }

		return rootView;
	}


	/**
	 * Delivered on the main thread, and each text update is still posted to run on its own view.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(JunkSizesChanged evt) {
		Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
		if(junkList!=null){
			for(int i=0;i<sizeViews.length;i++){
				final TextView tv=sizeViews[i];
				// Stops at the first index past the list's end. Example: a list of 3 groups
				// updates views 0–2 and leaves views 3 and 4 unchanged.
				if(junkList.size()<=i)return;
				final MergingJunkGroup item=(MergingJunkGroup) junkList.get(i);
				tv.post(new Runnable() {
					
					@Override
					public void run() {
						// formatSize receives the group and the view's current text, and its
						// result replaces that text.
						tv.setText(AppContext.formatSize(item, tv.getText().toString(), getActivity()));
						
					}
				});
			
			}
		}
	}


    @Override public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }

    /**
     * Unregisters on stop rather than on pause, so size updates keep arriving while the screen is
     * paused but still visible.
     */
    @Override public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Logger.logError(StringDecoder.decode(""), "" + AdSettings.randomPercent());
    }
    
}
