/*
 * Counts a number of seconds down on its own thread, calling the listener once per second with the
 * value left, and ends at zero or when stopMe is called. Starting at 3 it reports 2, 1 and 0, then
 * finishes on the next loop pass. The listener runs on this thread, not the UI thread.
 */
package com.quavedex.utils;

public class CountdownThread  extends Thread {

	private volatile boolean stopped = false;

	private int remaining;//倒计时秒数
	private OnCountdownListener listener;
	
	public static CountdownThread newInstance(int remaining,OnCountdownListener listener){
		CountdownThread dt = new CountdownThread();
		dt.remaining = remaining;
		dt.listener = listener;
		return dt;
	}
	
	private CountdownThread() {

	}

	public void stopMe() {
		// interrupt wakes a pending sleep early, and the volatile flag then ends the loop.
		this.interrupt();
		this.stopped = true;
	}

	@Override
	public void run() {
		while (!stopped) {
			if (remaining > 0) {
					remaining--;
					listener.onCountdown(remaining);
					Mylog.e("time=========" +remaining);
					try {
						sleep(1000);//1000 ms=1s
					} catch (InterruptedException e) {
						// 被 stopMe() 打断时由 stopped 标志结束循环
					}
			} else {
				stopped = true;
			}
		}
	}

	public interface OnCountdownListener {
		public void onCountdown(int time);
	}
}
