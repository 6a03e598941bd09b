/*
 * Plain holder for a single TextView reference, with no behavior.
 */
package com.galvivo.clean.cleancache.boost.common.view;

import android.widget.TextView;

public class TextViewHolder {
	public TextView textView;
}
