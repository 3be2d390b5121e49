package com.normelor.colourmedia.shopping.bean;

/**
 * One row of the shake game's rules (asset game_rule.json): up to three drawable names and the
 * gold they win.
 */
public class ShopGameRuleBean {
	private String imageOne;
	private String imageTwo;
	private String imageThree;
	private int money;

	public String getImageOne() {
		return imageOne;
	}

	public String getImageTwo() {
		return imageTwo;
	}

	public String getImageThree() {
		return imageThree;
	}

	public int getMoney() {
		return money;
	}
}
