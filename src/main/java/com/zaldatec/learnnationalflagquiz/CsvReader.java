/*
 * Parses the asset file data.csv into parallel maps keyed by each line's first field, plus
 * objects, a list of those keys in file order. reader must run before any map is read;
 * ConfirmActivity calls it once in onCreate and then looks entries up by key. Each line is split
 * on plain commas, so a field cannot contain a comma.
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

public class CsvReader {

    /**
     * Keys in line order; a repeated key appears here twice, while every map keeps only the values
     * from its last line.
     */
    ArrayList objects = new ArrayList();

    /**
     * Column 0, which is the key itself.
     */
    Map<String,String> map_countryName_en = new HashMap<String,String>();
    /**
     * Columns 1 to 10 fill the maps from here down to map_area, in declaration order.
     */
    Map<String,String> map_countoryName_jp = new HashMap<String,String>();
    Map<String,String> map_imageName = new HashMap<String,String>();
    Map<String,String> map_capitalName_jp = new HashMap<String,String>();
    Map<String,String> map_capitalName_en = new HashMap<String,String>();

    Map<String,String> map_language_jp = new HashMap<String,String>();
    Map<String,String> map_language_en = new HashMap<String,String>();

    Map<String,String> map_pay_jp = new HashMap<String,String>();
    Map<String,String> map_pay_en = new HashMap<String,String>();

    Map<String,String> map_other = new HashMap<String,String>();
    /**
     * Region title that list_set compares with its str_title, such as "euro1".
     */
    Map<String,String> map_area = new HashMap<String,String>();




    ////////////////////////
    ////////////////////////
    ////////////////////////
    public void reader(Context context) {
        //リソースを使用するため
        AssetManager assetManager = context.getResources().getAssets();
        // An IOException, such as a missing asset, is logged and leaves the maps as filled so far.
        try {

            //assets内のファイルを開く
            InputStream inputStream = assetManager.open("data.csv");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String data;
            //csv読み込み
            while ((data = bufferedReader.readLine()) != null) {
                //カンマで区切って配列に代入
                String[] commaData = data.split(",");
                // split drops trailing empty fields, so a line needs at least 11
                // non-trailing-empty fields; a shorter one throws an unchecked index exception
                // that this catch does not handle.
                String key = commaData[0];
                objects.add(key);
                map_countryName_en.put(key,commaData[0]);
                map_countoryName_jp.put(key,commaData[1]);
                map_imageName.put(key,commaData[2]);
                map_capitalName_jp.put(key,commaData[3]);
                map_capitalName_en.put(key,commaData[4]);
                map_language_jp.put(key,commaData[5]);
                map_language_en.put(key,commaData[6]);
                map_pay_jp.put(key,commaData[7]);
                map_pay_en.put(key,commaData[8]);
                map_other.put(key,commaData[9]);
                map_area.put(key,commaData[10]);
            }
            bufferedReader.close();
        } catch (IOException e) {
            Log.d("reader","test");
            e.printStackTrace();
        }

    }
}
