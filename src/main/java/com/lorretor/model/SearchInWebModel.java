/*
 * Holds one web query's options as public fields; Serializable, and every field is a string, int
 * or boolean.
 */
package com.lorretor.model;

import java.io.Serializable;

public class SearchInWebModel implements Serializable{
    public String query;
    public String id;
    public String site;
    public String exclude;
    public String filetype;
    public int time;//TIME
    public int type;//filetype
    public boolean isWeather;
    public boolean isDefine;
    public boolean isPhrase;//quotes
}
