// Stand-in for the ad SDK: runs a task on its own thread.
package net.lorravik.tools.base.runtime;

public class TaskExecutor {
	public static void execute(Runnable task) {
		new Thread(task).start();
	}
}
