package com.galvivo.clean.cleancache.boost.common.view;

public abstract interface ItemSelectListener {
	void onItemSelected(int pos);
}
