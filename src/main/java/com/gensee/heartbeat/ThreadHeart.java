/*
 * Drives the heartbeat from a dedicated thread that calls doTasks and then sleeps DELAY ms, so
 * each tick takes DELAY plus the task's run time.
 */
package com.gensee.heartbeat;

public class ThreadHeart extends AbsHeartBeat implements Runnable {

	private volatile Thread mThread;
	private volatile boolean isRun = false;

	protected ThreadHeart() {
		
	}

	@Override
	public void startHeartBeat() {
		// Only one thread runs at a time. stopHeartBeat resets mThread.
		if (null == mThread)
			synchronized (ThreadHeart.class) {
				if (null == mThread) {
					isRun = true;
					mThread = new Thread(this, "GSTh-hb");
					mThread.start();
				}
			}
	}

	@Override
	public void stopHeartBeat() {
		synchronized (ThreadHeart.class) {
			isRun = false;
			mThread = null;
		}
	}

	@Override
	public void run() {
		setThreadPriority();
		// Checking the thread's identity as well as isRun lets an old thread exit after a quick
		// stop-then-start, even though isRun is true again for the new thread.
		while (isRun && Thread.currentThread() == mThread) {
			doTasks();
			try {
				Thread.sleep(DELAY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
