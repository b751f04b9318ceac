/*
 * Orders AppInfo entries with checked apps first, then by label using the default locale's
 * Collator.
 */
package com.talnotor.statusbar;

import java.text.Collator;
import java.util.Comparator;

class AppItemComparator implements Comparator{
	final StatusBarListen statusBarListen;
	final Collator collator;
	
	AppItemComparator(StatusBarListen statusBarListen){
		this.statusBarListen = statusBarListen;
		collator = Collator.getInstance();
	}

	@Override
	public int compare(Object object1, Object object2) {
		return this.compareItems((StatusBarListen.AppInfo)object1, (StatusBarListen.AppInfo)object2);
	}
	
	public int compareItems(StatusBarListen.AppInfo appInfo1, StatusBarListen.AppInfo appInfo2){
		// Returns -1 when only the first entry is checked, so checked entries sort ahead; entries
		// with equal checked state fall through to label order.
		if(appInfo1.checked == appInfo2.checked)
			return collator.compare(appInfo1.label, appInfo2.label);
		else
			return appInfo1.checked ? -1 : 1;
	}
}
