/*
 * Adapter that shows ListData_chiri items as rows of name and price text using row_layout_chir,
 * with no image, and colors low scores red by the same rule as ListAdapter.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter_chiri extends BaseAdapter {

    LayoutInflater layoutInflater = null;
    /**
     * Assign with setFoodList before the list asks for rows; getCount reads its size directly.
     */
    ArrayList<ListData_chiri> foodList;
    Context context;

    public ListAdapter_chiri(Context context) {
        this.context = context;
        layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFoodList(ArrayList<ListData_chiri> _foodList) {
        foodList = _foodList;
    }

    //個数
    public int getCount() {
        return foodList.size();
    }
    //アイテム
    public Object getItem(int position) {
        return foodList.get(position);
    }
    //IDっぽい
    public long getItemId(int position) {
        return foodList.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextSizeAuto size14 = new TextSizeAuto(context,14);
        // Inflates a new row for every position and ignores convertView.
        View view = layoutInflater.inflate(R.layout.row_layout_chir, parent, false);
        ((TextView)view.findViewById(R.id.name)).setText(foodList.get(position).getName());
        ((TextView)view.findViewById(R.id.price)).setText(String.valueOf(foodList.get(position).getPrice()));
        ((TextView)view.findViewById(R.id.name)).setTextSize(size14.textSize);
        ((TextView)view.findViewById(R.id.price)).setTextSize(size14.textSize);

        //評価の点数が低ければ赤色にする
        String sParse = (String) ((TextView)view.findViewById(R.id.price)).getText();
        // Text beginning with "--" is skipped; otherwise '%' is stripped and the number is parsed,
        // and only values under 40 turn red, so "39%" is red and "40%" is not. Non-integer text
        // after stripping throws NumberFormatException.
        if(!sParse.startsWith("--")) {
            sParse = sParse.replaceAll("%","");
            Log.d("ListAdapter", "getView:" + sParse);
            int iParse = Integer.parseInt(sParse);
            if (iParse < 70 && iParse < 40) {
                ((TextView) view.findViewById(R.id.price)).setTextColor(Color.RED);
            }
        }
        return view;
    }
}
