/*
 * Parses the asset file data_chiri.csv the same way CsvReader does: seven maps keyed by each
 * line's first field, plus objects, the keys in file order. reader must run before any lookup.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CsvReader_chiri {

    /**
     * Keys in line order; a repeated key appears twice here, while the maps keep its last line.
     */
    ArrayList objects = new ArrayList();

    /**
     * Columns 0 to 6 go into the maps in declaration order, with this map holding the key itself.
     */
    Map<String,String> map_idName = new HashMap<String,String>();
    Map<String,String> map_category_jp = new HashMap<String,String>();
    Map<String,String> map_name_jp = new HashMap<String,String>();
    Map<String,String> map_name_en = new HashMap<String,String>();

    Map<String,String> map_description = new HashMap<String,String>();

    Map<String,String> map_category_en = new HashMap<String,String>();
    Map<String,String> map_area = new HashMap<String,String>();




    ////////////////////////
    ////////////////////////
    ////////////////////////
    public void reader(Context context) {
        //リソースを使用するため
        AssetManager assetManager = context.getResources().getAssets();
        // A missing or unreadable asset is logged and leaves the maps as filled so far.
        try {

            //assets内のファイルを開く
            InputStream inputStream = assetManager.open("data_chiri.csv");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String data;
            //csv読み込み
            while ((data = bufferedReader.readLine()) != null) {
                //カンマで区切って配列に代入
                String[] commaData = data.split(",");
                // A line needs at least 7 fields after split, which drops trailing empty ones; a
                // shorter line throws an unchecked index exception that is not caught below.
                String key = commaData[0];
                objects.add(key);
                map_idName.put(key,commaData[0]);
                map_category_jp.put(key,commaData[1]);
                map_name_jp.put(key,commaData[2]);
                map_name_en.put(key,commaData[3]);
                map_description.put(key,commaData[4]);
                map_category_en.put(key,commaData[5]);
                map_area.put(key,commaData[6]);
            }
            bufferedReader.close();
        } catch (IOException e) {
            Log.d("reader","test");
            e.printStackTrace();
        }

    }
}
