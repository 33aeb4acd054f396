package com.milador.classes;

import com.milador.database.model.UrlQueue;
import com.milador.request.ResponseCallback;

//Marks a sent queue item as completed and moves on to the next one
class UrlQueueCallback implements ResponseCallback {
	final UrlQueueSender owner;
	final UrlQueue queueItem;

	UrlQueueCallback(UrlQueueSender msp, UrlQueue uq) {
		this.owner = msp;
		this.queueItem = uq;
	}

	/**
	 * On success the item is marked completed and the next one is sent. A failed item stays paused
	 * and the chain stops, so it is sent again from the head of the queue with the next submission.
	 */
	public void call(int responseStatus, String responseBody, Exception e) {
		if(responseStatus == 200){
			this.queueItem.status = "completed";
			this.queueItem.save();
			this.owner.processNextQueueItem();
		}else{
			this.queueItem.status = "paused";
			this.queueItem.save();
		}
	}
}
