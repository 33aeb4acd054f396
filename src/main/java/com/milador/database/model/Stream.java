/*
 * Stores study streams as Sugar ORM rows, with lookups by slug or by stream id.
 */
package com.milador.database.model;

public class Stream extends com.orm.SugarRecord{
public String streamtitle, streamid, slug;
public Boolean alreadysubscribed;
public Stream(){
	
}
public Stream(String slug, String streamtitle, String streamid, Boolean alreadysubscribed){
    this.slug = slug;
	this.streamtitle = streamtitle;
	this.streamid = streamid;
	this.alreadysubscribed = alreadysubscribed;
	
}

/**
 * Throws when no stream has the slug, unlike get_stream_by_id, which returns null.
 */
public static Stream find_stream_by_slug(String slug){
    Stream stream = Stream.find(Stream.class,"slug=?",slug).get(0) ;
    return stream ;
}

public static Stream get_stream_by_id(String streamid){
    Stream s = null ;
    try{
        s = Stream.find(Stream.class,"streamid=?",streamid).get(0) ;
    }catch(Exception e){}
    return s ;
}

}
