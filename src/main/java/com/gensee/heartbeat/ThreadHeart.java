package com.gensee.heartbeat;

public class ThreadHeart extends AbsHeartBeat implements Runnable {

	private Thread mThread;
	private boolean isRun = false;

	protected ThreadHeart() {
		
	}

	@Override
	public void startHeartBeat() {
		// Only the first call starts a thread. mThread is never reset.
		if (null == mThread)
			synchronized (ThreadHeart.class) {
				if (null == mThread) {
					mThread = new Thread(this, "GSTh-hb");
					mThread.start();
				}
			}
	}

	@Override
	public void stopHeartBeat() {
		isRun = false;
	}

	@Override
	public void run() {
		isRun = true;
		setThreadPriority();
		// Each pass runs one task and then sleeps, so a pass lasts task time plus DELAY ms.
		while (isRun) {
			doTasks();
			try {
				Thread.sleep(DELAY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
