/*
 * Sends the head of the stored URL queue. UrlQueueCallback calls processNextQueueItem again after
 * each 200, so items go out one at a time in queue order.
 */
package com.milador.classes;

import android.content.Context;

import com.milador.database.model.UrlQueue;
import com.milador.request.JsonPutRequest;
import com.milador.request.ResponseCallback;

import java.util.List;

public class UrlQueueSender {

	private Context context;

	public UrlQueueSender(Context context){
		this.context = context;
	}

	public void processNextQueueItem(){
		List<UrlQueue> list_queue = new UrlQueue().get_queue();
		if(list_queue.size() > 0){
			final UrlQueue queueItem = list_queue.get(0);

			//Put Callback
			ResponseCallback queueitemCallback = new UrlQueueCallback(this, queueItem);

			// Only the "jsonput" method is sent; any other leaves no callback, so the chain stops
			// there.
			if(queueItem.method.equals("jsonput")){
				//Send the queued JSON as a PUT request
				JsonPutRequest queueitemPutRequest = new JsonPutRequest(context, queueitemCallback);
				queueitemPutRequest.putJson(queueItem.url, queueItem.data);
			}
		}
	}
}
