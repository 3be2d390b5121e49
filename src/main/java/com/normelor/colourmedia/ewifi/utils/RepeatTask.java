/*
 * Base for a repeating job. start() launches RepeatRunnable on this object's thread, which calls
 * onTick every interval milliseconds and calls onComplete once count reaches maxCount.
 */
package com.normelor.colourmedia.ewifi.utils;

public abstract class RepeatTask {
	
	int count = 0;
	int maxCount = 1;
	int interval = 1000;
	/**
	 * volatile, so the worker loop sees a stop() made from another thread.
	 */
	volatile boolean stopped = false;
	private Thread thread = null;
	
	public RepeatTask(){
		thread = new Thread(new RepeatRunnable(this));
	}
	
	public void start(int maxCount, int interval){
		this.maxCount = maxCount;
		this.interval = interval;
		thread.start();
	}
	
	public void stop(){
		this.stopped = true;
	}
	
	public abstract void onTick();
	public abstract void onComplete();

}
