/*
 * Splits Constants.ConNDSExch on "~", takes fields 1 and 2 as exchange and product codes, and
 * fetches the exchange code's XML stream.
 */
package com.obtanex.drawerwithswipetabs;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

class XmlStreamTask implements Runnable {
	public void run() {
		String s1 = Constants.ConNDSExch;
		String[] spr1 = s1.split("\\~", -1);
		String excgCode = spr1[1].toString();
		String prdCode = spr1[2].toString();
		String xmlString = AndroidUtils.getXMLStream(excgCode);
		throw new NullPointerException();
	}
}
