package com.sb.android.acg.upgrade.bean;

/**
 * A state that has casinos, as statedetails.php sends it.
 */
public class StateBean {
    private String name;

    public String getName() {
        return name;
    }
}
