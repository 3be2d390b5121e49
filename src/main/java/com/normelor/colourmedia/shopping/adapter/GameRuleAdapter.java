/*
 * Lists game rules, with each row showing up to three images and a money amount. Each image name
 * stored in a rule bean is turned into a drawable resource id by looking up the field of that name
 * on the generated R.drawable class. Rows reuse recycled views through a holder kept in the view's
 * tag.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.bean.ShopGameRuleBean;

import java.lang.reflect.Field;
import java.util.List;

public class GameRuleAdapter extends BaseAdapter {

    private Context context;
    private List<ShopGameRuleBean> rules;

    public GameRuleAdapter(Context context, List<ShopGameRuleBean> rules) {
        this.context = context;
        this.rules = rules;
    }

    @Override
    public int getCount() {
        return this.rules.size();
    }

    @Override
    public Object getItem(int i) {
        return this.rules.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        GameRuleViewHolder holder;

        // A new row is inflated and its child views are looked up once. A recycled row gets them
        // back from the tag set below.
        if (view == null) {
            holder = new GameRuleViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.game_rule_items, null);
            holder.imageOne = (ImageView) view.findViewById(R.id.iv_game_one);
            holder.imageTwo = (ImageView) view.findViewById(R.id.iv_game_two);
            holder.imageThree = (ImageView) view.findViewById(R.id.iv_game_three);
            holder.moneyView = (TextView) view.findViewById(R.id.tv_game_num);

            view.setTag(holder);
        } else {
            holder = (GameRuleViewHolder) view.getTag();
        }

        ShopGameRuleBean bean = this.rules.get(position);

        // A null or empty image name leaves that slot's current background untouched, so a
        // recycled row keeps whatever it last showed there.
        if (bean.getImageOne() != null && bean.getImageOne().length() > 0)
            holder.imageOne.setBackgroundResource(getDrawableId(bean.getImageOne()));
        if (bean.getImageTwo() != null && bean.getImageTwo().length() > 0)
            holder.imageTwo.setBackgroundResource(getDrawableId(bean.getImageTwo()));
        if (bean.getImageThree() != null && bean.getImageThree().length() > 0)
            holder.imageThree.setBackgroundResource(getDrawableId(bean.getImageThree()));

        // Concatenating with an empty string turns the money value into its text form before
        // setText.
        holder.moneyView.setText("" + bean.getMoney());

        return view;
    }

    /**
     * Returns the value of the static R.drawable field whose name is exactly res. It falls back to
     * R.drawable.icon when res is null or blank, or when no accessible field has that name.
     */
    public static int getDrawableId(String res) {

        int id = R.drawable.icon;

        //参数为空时跳出
        if (res == null || res.trim().equals("")) return id;

        //按名称反射获取drawable资源id
        Class c = R.drawable.class;
        Field f;
        try {
            f = c.getDeclaredField(res);
            // The field is static, so the object passed to getInt is ignored.
            int i = f.getInt(res);
            id = i;
        } catch (SecurityException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        return id;
    }

    class GameRuleViewHolder {
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        TextView moneyView;
    }

}
