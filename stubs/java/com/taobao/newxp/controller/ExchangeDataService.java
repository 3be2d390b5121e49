// Stand-in for the ad SDK's ad data service (com.taobao.newxp.controller): holds the slot id; serves no ads.
package com.taobao.newxp.controller;

public class ExchangeDataService {

	private final String slotId;

	public ExchangeDataService(String slotId) {
		this.slotId = slotId;
	}
}
