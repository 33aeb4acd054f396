/*
 * Persists queued HTTP requests; get_queue returns only those whose status is "paused".
 */
package com.milador.database.model;

import com.orm.SugarRecord;

import java.util.List;

public class UrlQueue extends SugarRecord {

    public String url;
    public String status;
    public String method;
    public String data;

    public UrlQueue() {
    }

    public List get_queue() {
        return find(UrlQueue.class, "status=?", "paused");
    }

}
