package com.milador.database.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Dailytips extends com.orm.SugarRecord {
	public String title;
	public String notification;
	public int notificationno;
	
	public Dailytips(){
		 
	}
	public Dailytips(String title, String notification, int notificationno){
		this.title = title;
		this.notification = notification;
		this.notificationno = notificationno;
	}
	
	/**
	 * Copies the remaining elements in iteration order and leaves the iterator exhausted, so pass
	 * a fresh iterator each time.
	 */
	public static ArrayList convert_to_list(Iterator<Dailytips> iterator){
		ArrayList<Dailytips> arr = new ArrayList<Dailytips>();
		while(iterator.hasNext()){
			Dailytips dailytips = iterator.next();
			arr.add(dailytips);
		}
		return arr;
	}
	
	/**
	 * Counts by walking every stored row, and returns 0 when the table is empty.
	 */
	public static int count_tips(){
		int count = 0 ;
		Iterator<Dailytips> tips_list = Dailytips.findAll(Dailytips.class) ;
		while(tips_list.hasNext()){
			Dailytips tip = tips_list.next() ;
			count++ ;
		}
		return count ;
	}
	
	/**
	 * All stored tips are deleted first, so repeated calls leave exactly these five, numbered 1 to
	 * 5.
	 */
	public void set_default_tips(){
		Dailytips.deleteAll(Dailytips.class) ;
		
		String[] tips_text = {
				"If a wire of length L is cut into two or more parts, then again it's each part can hold the same weight. Since breaking force is independent of the length of wire." , 
				"Plasma is the state of matter in which the medium is in the form of positive and negative ions. Plasma occurs in the atmosphere of stars (including the sun) and in discharge tubes." , 
				"Molecules in organic compounds are larger than that in Inorganic compounds.",
				"If the escape velocity of a body is equal to the velocity of light then from such bodies nothing can escape, not even light. Such bodies are called black holes.",
				"Electron was discovered by J.J Thomson, Proton by Goldstein and Neutron by Chadwick."
			} ;
		
		String[] tips_title = {
				"Daily Tips for Physics #1",
				"Daily Tips for Physics #2",
				"Daily Tips for Chemistry #3",
				"Daily Tips for Physics #4",
				"Daily Tips for Chemistry #5"
		} ;
		
		// The bound of 5 must match both arrays, which pair title and text by position.
		for(int i=0; i<5;i++){
			Dailytips tip = new Dailytips(tips_title[i], tips_text[i], i+1) ;
			tip.save() ;
		}
		
	}
	
	/*
	 * Returns the position, in the reversed list of stored tips, of the tip
	 * with the given notification number, or 0 if none matches */
	public static int get_index(int notificationno){
		int index = 0;
		Iterator<Dailytips> iterator = Dailytips.findAll(Dailytips.class);
		ArrayList<Dailytips> list = Dailytips.convert_to_list(iterator);
		// The reversal must match get_tip_by_index, so that an index from here selects the same
		// tip there.
		Collections.reverse(list);
		for(int i=0;i<list.size();i++){
			Dailytips tip = list.get(i);
			if(notificationno==tip.notificationno){
				index=i;
				break;
			}
			else{
				// A match on the first entry also yields 0, so 0 alone cannot tell a match from no
				// match.
				index=0;
			}
		}
		return index;
	}
	
	/*
	 * Get tips for given index 
	 * this function returns a tip object for given index, or null if there is none  */
	public static Dailytips get_tip_by_index(int index){
		Dailytips tip = null ;
		Iterator<Dailytips> itr = Dailytips.findAll(Dailytips.class) ;
		ArrayList<Dailytips> arr = Dailytips.convert_to_list(itr) ;
		Collections.reverse(arr) ;
		try{
			// An index that is out of range or negative throws here and is swallowed, leaving
			// null.
			tip = arr.get(index) ;
		}catch(Exception e){
		}
		return tip ;
	}
	
	/*
	 * Get daily tips for today 
	 * this function returns the first tip of the reversed list, or null if there is none  */
	public static Dailytips get_tips_today(){
		Dailytips tip = null ;
		try{
			ArrayList<Dailytips> arr = Dailytips.convert_to_list(Dailytips.findAll(Dailytips.class)) ;
			Collections.reverse(arr) ;
			tip = arr.get(0) ;
		}catch(Exception e){
		}
		return tip ;
	}

}
