/*
 * Static helpers that store and read ints, strings, string lists and string maps in one private
 * SharedPreferences file. Lists are kept as JSON array text through org.json and maps as JSON
 * object text through Gson, so each value must be read back with the matching load method. Writes
 * use apply, which updates memory at once and writes to disk in the background.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class DataSaveLoad {

    /**
     * Every method uses this file name, so keys from all callers share one namespace;
     * ConfirmActivity reads "mode", "mode<n>" and "result_<n>".
     */
    private static String appName = "japanMap";  //任意のアプリ名を設定

    //データを保存(int)
    //DataSaveLoad.saveInt(this, "mode", FLAG_mode);という感じで呼び出す
    public static void saveInt(Context context, String key, int data) {
        SharedPreferences pre = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(key, data);
        editor.apply();
    }

    //データを読み込み(int)
    //データを保存していない場合は、ロード時に保存されている値が無いのでデフォルト値が出てくる
    public static int loadInt(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // A missing key gives 0, which ConfirmActivity takes as mode 0 or area 0.
        int data = pre.getInt(key, 0); //第２引数はデフォルトの場合の値
        return data;
    }

    //データを保存(String)
    public static void saveString(Context context, String key, String data) {
        SharedPreferences pre = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, data);
        editor.apply();
    }

    //データを読み込み(String)
    public static String loadString(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // A missing key gives the empty string.
        String data = pre.getString(key, ""); //第２引数はデフォルトの場合の値
        return data;
    }

    //--------------------------------

    //データを保存(List)
    public static void saveList(Context context, String key, ArrayList<String> mArrayList) {
        // Example: a list of "a" and "b" is stored as the text ["a","b"].
        JSONArray arr = new JSONArray();
        for (int i = 0; i < mArrayList.size(); i++) {
            arr.put(mArrayList.get(i));
        }
        SharedPreferences pre = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, arr.toString());
        editor.apply();
    }

    //データを読み込み(List)
    public static ArrayList<String> loadList(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences pre = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        String jsonString = pre.getString(key, "");   //第２引数はデフォルトの場合の値
        // No saved text, or text that fails to parse, gives an empty list rather than null.
        if (!jsonString.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    //データを保存(Hash)
    public static void saveHash(Context context, String key, Map<String,String> mHashMap) {
        // Stored as a JSON object, for example {"k":"3,2"} for ConfirmActivity's result maps.
        SharedPreferences sp = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //MapをGsonでJSON文字列に変換する
        String json = new Gson().toJson(mHashMap);
        editor.putString(key, json);
        editor.apply();
    }

    //データを読み込み(Hash)
    public static Map<String,String> loadHash(Context context, String key) {

        Log.d("loadHash","start");


        SharedPreferences sp = context.getSharedPreferences(appName, Context.MODE_PRIVATE);

        // A missing key yields "", for which Gson returns null, so a caller such as list_set has
        // to handle a null map.
        String json = sp.getString(key,"");
                    /*　注意：当然型も保存時と同じで無ければNG　*/
        HashMap<String,String> h_map = new Gson().fromJson(json, new TypeToken<HashMap<String,String>>(){}.getType());
        if (h_map != null) {
            for (Map.Entry<String, String> entry : h_map.entrySet()) {
                //キーの情報とバリューの情報をログで
                Log.d("OKOK","キー : " + entry.getKey() +"  バリュー : " + entry.getValue());

            }
        }
        // A new map is returned on each call; changes to it are not stored until saveHash is
        // called.
        return h_map;



    }
}
