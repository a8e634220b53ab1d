// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Tasks run on the server's ticks; a task due on a tick runs once the tick comes, in the order of the ids */
public class StandInScheduler implements BukkitScheduler {

	private final StandInServer server;
	private final Map<Integer, Task> tasks = new TreeMap<>();
	private long currentTick;
	private int nextId = 1;

	StandInScheduler(StandInServer server) {
		this.server = server;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(task, currentTick + Math.max(0, delay), period));
		return nextId++;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
				Task task = entry.getValue();
				if (task.nextRun > currentTick || tasks.get(entry.getKey()) != task) continue;
				if (task.period > 0) {
					task.nextRun += task.period;
				} else {
					tasks.remove(entry.getKey());
				}
				try {
					task.runnable.run();
				} catch (Throwable e) {
					server.report(e);
				}
			}
		}
	}

	private static final class Task {

		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}
}
