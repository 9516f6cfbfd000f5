/*
 * Small value type for a state byte: the shared constants hold 0 to 3, and each Is check compares
 * bytes rather than references, so any instance built with the same byte matches.
 */
package com.gensee.routine;

public class State
{
	public static final State S_NONE = new State((byte)0);
	public static final State S_RUNNING = new State((byte)1);
	public static final State S_STOPPED = new State((byte)2);
	public static final State S_PAUSED = new State((byte)3);
	
	protected byte value;
	
	/**
	 * Leaves value at 0, so a default-built State reports IsNone() as true.
	 */
	public State()
	{
	}
	
	public byte getValue()
	{
		return value;
	}

	public State(byte v)
	{
		value = v;
	}

	boolean IsNone()
	{
		return value == S_NONE.value;
	}

	boolean IsRunning()
	{
		return value == S_RUNNING.value;
	}

	boolean IsStopped()
	{
		return value == S_STOPPED.value;
	}

	boolean IsPaused()
	{
		return value == S_PAUSED.value;
	}
}
