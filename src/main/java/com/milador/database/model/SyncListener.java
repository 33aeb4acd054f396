/*
 * Callback contract reporting whether a sync succeeded, with a message and exception.
 */
package com.milador.database.model;

public interface SyncListener {
    public void onSyncResult(Boolean Sync_status, String message, Exception e);
}
