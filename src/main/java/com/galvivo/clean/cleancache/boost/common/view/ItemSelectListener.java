/*
 * Callback that PopupMenu calls with a clicked row's list position before closing.
 */
package com.galvivo.clean.cleancache.boost.common.view;

public interface ItemSelectListener {
	void onItemSelected(int position);
}
