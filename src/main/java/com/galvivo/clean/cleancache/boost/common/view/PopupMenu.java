/*
 * Full-screen popup list: the constructor inflates the layout, binds items to a PopupMenuAdapter
 * and wires three ways to close it (clicking a row, tapping the blank area, or the menu key), each
 * routed through dismiss(). Row clicks first pass the position to the ItemSelectListener. The
 * showing flag is cleared by dismiss and by the window's dismiss callback.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galvivo.clean.cleancache.boost.R;
import com.galvivo.clean.cleancache.boost.bst.PopupMenuAdapter;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu implements AdapterView.OnItemClickListener {
	
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Holds its own list filled from the one passed in, so later changes to the caller's list are
	 * not seen; the adapter shares this one.
	 */
	public List items = new ArrayList();
	
	private boolean showing = false;

	private PopupWindow popupWindow;
	private PopupMenuAdapter adapter = null;
	private View contentView = null;
	
	private ListView listView;
	private ItemSelectListener listener;

	@SuppressWarnings("unchecked")
	public PopupMenu(Context context, List menuItems) {
		this.context = context;
		items.addAll(menuItems);
		this.inflater = (LayoutInflater)context.getSystemService(StringDecoder.decode(""));
		this.contentView = this.inflater.inflate(R.layout.popmenu, null);
		// Focusable in touch mode so the content view can receive the key events MenuKeyListener
		// handles.
		this.contentView.setFocusableInTouchMode(true);
		this.contentView.setOnKeyListener(new MenuKeyListener(this));//菜单键时关闭菜单
		this.listView = this.contentView.findViewById(R.id.listView);

		this.adapter = new PopupMenuAdapter(this, this.context, this.items);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.contentView.findViewById(R.id.blank_view).setOnClickListener(new BlankClickListener(this));

		// MATCH_PARENT both ways covers the screen, so taps outside the list hit blank_view; the
		// transparent background lets that area show through.
		this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}
	
	public final void dismiss() {
		this.popupWindow.dismiss();
		this.showing = false;
	}

	public final void setItemSelectListener(ItemSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The listener runs before dismiss, with the row position from the list; without a
		// listener the menu still closes.
		if (this.listener != null) {
			listener.onItemSelected(position);
		}
		dismiss();
	}

	final class PopupDismissListener implements PopupWindow.OnDismissListener {
		final PopupMenu menu;

		PopupDismissListener(PopupMenu menu) {
			this.menu = menu;
		}
		
		@Override
		public final void onDismiss() {
			this.menu.showing = false;
		}
	}
	
	final class BlankClickListener implements View.OnClickListener {
		final PopupMenu menu;

		BlankClickListener(PopupMenu menu) {
			this.menu = menu;
		}
		
		@Override
		public final void onClick(View v) {
			this.menu.dismiss();
		}
	}
	
	final class MenuKeyListener implements View.OnKeyListener {
		final PopupMenu menu;

		MenuKeyListener(PopupMenu menu) {
			this.menu = menu;
		}
		
		@Override
		public final boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			// Consumes the menu key only while showing is true; otherwise returns false so the key
			// passes on.
			if ((keyCode == KeyEvent.KEYCODE_MENU) && (this.menu.showing)) {
				this.menu.showing = false;
				this.menu.dismiss();
				result = true;
			}
			return result;
		}
	}
}
