/*
 * Shows the rule list in a grid. It reads the bundled game_rule.json asset, strips whitespace,
 * parses the text with Gson into a list of ShopGameRuleBean and hands that list to a
 * GameRuleAdapter.
 */
package com.normelor.colourmedia.shopping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.AssetUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.adapter.GameRuleAdapter;
import com.normelor.colourmedia.shopping.bean.ShopGameRuleBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @description: 在线商城-金币规则说明
 */

public class ShopGameStateActivity extends Activity {
    private Context context;
    private ImageView backButton;
    private GridView gridView;
    List<ShopGameRuleBean> rules = null;
    String ruleCache = "";
    String ruleJson = "";
    GameRuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rule);
        context = this;
        initViews();
        ruleCache = PrefsUtils.getString2(context, "game_rule", null);
        loadRules(ruleCache);
    }

    /**
     * 初始view
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_game_rule_back);
        backButton.setOnClickListener(new GameStateCloseListener(this));
        gridView = (GridView) findViewById(R.id.gv_game_rule);
    }

    /**
     * 获取rule，进行解析
     * @param cache
     */
    private void loadRules(String cache) {
        try {
            String json = AppUtil.stripWhitespace(AssetUtils.readAssetFile(this.context, "game_rule.json"));
            Gson gson = new Gson();
            // The type from GameRuleListType gives Gson the list's element type. Without it, Gson
            // would fill a raw list with maps instead of ShopGameRuleBean objects.
            Type type = new GameRuleListType(this).getType();
            rules = gson.fromJson(json, type);

            // A null parse result leaves the grid without an adapter, so the grid stays empty.
            if(rules != null) {
                adapter = new GameRuleAdapter(this.context, rules);
                gridView.setAdapter(adapter);
            }
        } catch (Exception e) {
            // Read and parse failures are only printed, and the screen still opens with an empty
            // grid.
            e.printStackTrace();
        }
    }
}
