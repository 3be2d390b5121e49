/*
 * Gson type token that captures List<ShopGameRuleBean>, so the element type survives erasure when
 * a JSON array is parsed into rule beans.
 */
package com.normelor.colourmedia.shopping;

import com.normelor.colourmedia.shopping.bean.ShopGameRuleBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 游戏规则数据
 */
class GameRuleListType extends TypeToken<List<ShopGameRuleBean>> {

	final ShopGameStateActivity activity;

	GameRuleListType(ShopGameStateActivity activity) {
		this.activity = activity;
	}
}
