/*
 * Plain bean with no logic: each setter just stores its value and each getter returns it, with no
 * checks, so a null name or rate passes straight through.
 */
package com.zaldatec.learnnationalflagquiz;

// ConfirmActivityのリスト1行分（国名・正解率・国旗の画像ID）
public class ListData {
    private String name;
    private String price;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
