package com.zaldatec.learnnationalflagquiz;

// Chiri_kakuninのリスト1行分（名前・正解率）。中身はListDataと同じ
public class ListData_chiri extends ListData {
}
