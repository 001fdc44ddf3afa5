package com.ixnefen.transcoder.encoder;

public class FrameRateLimiter {

	private volatile long lastTime = -1;
	private volatile long budget;
	private volatile long intervalUs;

	public FrameRateLimiter(long intervalUs) {
		this.intervalUs = intervalUs;
	}

	// Lets a frame pass once the time since the reference point reaches the accumulated budget;
	// restarts the reference point after a long gap or a backwards time jump.
	public boolean shouldAllow(long nowUs) {
		if (lastTime == -1) {
			lastTime = nowUs;
			return true;
		}
		long budget = this.budget;
		long diff = nowUs - lastTime;
		// The budget grows by one interval per passed frame. With an interval of 40000, calls at
		// 0, 40000 and 60000 pass, leaving the budget at 40000 then 80000, and a call at 70000 is
		// dropped.
		if (diff >= budget) {
			if ((diff - budget) > intervalUs) {
				lastTime = -1;
				this.budget = intervalUs;
			} else {
				this.budget = budget + intervalUs;
			}
			return true;
		} else if (diff < budget - intervalUs) {
			lastTime = -1;
			this.budget = intervalUs;
			return true;
		} else {
			return false;
		}
	}

	public void reset() {
		lastTime = -1;
		budget = 0;
	}

	public void setInterval(long intervalUs) {
		this.intervalUs = intervalUs;
		lastTime = -1;
		budget = 0;
	}

	public long getInterval() {
		return intervalUs;
	}
}
