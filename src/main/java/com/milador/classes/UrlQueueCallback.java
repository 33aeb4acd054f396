package com.milador.classes;

import com.milador.database.model.UrlQueue;
import com.milador.request.ResponseCallback;

//Marks the queue item as completed and moves on to the next one
class UrlQueueCallback implements ResponseCallback {
	final UrlQueueSender owner;
	final UrlQueue queueItem;

	UrlQueueCallback(UrlQueueSender msp, UrlQueue uq) {
		this.owner = msp;
		this.queueItem = uq;
	}

	/**
	 * Success and failure are handled the same way. The item is marked completed and the next one
	 * is sent, so this callback never resends a failed request.
	 */
	public void call(int responseStatus, String responseBody, Exception e) {
		if(responseStatus == 200){
			this.queueItem.status = "completed";
			this.queueItem.save();
			this.owner.processNextQueueItem();
		}else{
			this.queueItem.status = "completed";
			this.queueItem.save();
			this.owner.processNextQueueItem();
		}
	}
}
