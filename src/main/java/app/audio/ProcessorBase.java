package app.audio;

import log.LogHandler;
import log.Logger;

/**
 * Base of the processing parts: a name, a logger of its own that writes to the
 * handlers it is given, a running flag, and the event handlers told of its events.
 */
public abstract class ProcessorBase
{
	protected final String name;
	protected final Logger logger = Logger.createInstance();
	protected volatile boolean running = false;
	private EventHandler[] handlers = new EventHandler[0];
	
	
	protected ProcessorBase(String name)
	{
		this.name = name;
	}
	
	
	public final void addLogHandler(LogHandler handler)
	{
		logger.addHandler(handler);
	}
	
	public final LogHandler[] getHandlers()
	{
		return logger.getHandlers();
	}
	
	public final synchronized void addEventHandler(EventHandler handler)
	{
		final EventHandler[] list = new EventHandler[handlers.length + 1];
		System.arraycopy(handlers, 0, list, 0, handlers.length);
		list[handlers.length] = handler;
		handlers = list;
	}
	
	public final boolean isRunning()
	{
		return running;
	}
	
	
	/** Tells every event handler of the event, with this as its source. */
	protected final void notifyEvent(int event)
	{
		final EventHandler[] list = handlers;
		for (int i = 0; i < list.length; i++)
			list[i].handle(this, event);
	}
	
	
	/** Called once processing has stopped: writes out what the log handlers hold. */
	protected void onStop()
	{
		logger.flushHandlers();
	}
}
