package com.sb.android.acg.upgrade.bean;

/**
 * One dashboard cell: its label and its image resource.
 */
public class DashBoardBean {
    public String name;
    public int image;
}
