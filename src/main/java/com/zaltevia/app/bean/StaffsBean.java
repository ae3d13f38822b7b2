/*
 * Adds an int position, 0 until set, to the fields inherited from WorkerBean.
 */
package com.zaltevia.app.bean;

public class StaffsBean extends WorkerBean {
    public int position;
}
