package com.normelor.colourmedia.ewifi.utils;

class RepeatRunnable implements Runnable {

	final RepeatTask task;
	
	RepeatRunnable(RepeatTask pTask) {
		this.task = pTask;
	}

	@Override
	public void run() {
		// Example: maxCount 3 gives onTick at counts 1 and 2, then onComplete, which ends the loop.
		while(!task.stopped){
			task.count++;
			if(task.count < task.maxCount){
				task.onTick();
				try{
					Thread.sleep(task.interval);
				} catch(InterruptedException e){
					e.printStackTrace();
					task.stop();
				}
			}else{
				task.onComplete();
				task.stop();
			}
		}
	}
}
