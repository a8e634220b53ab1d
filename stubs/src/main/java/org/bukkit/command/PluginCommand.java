// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.command;

/** A command from plugin.yml, run by the executor that the plug-in sets; one that fails prints its usage */
public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Unlike Bukkit's PluginCommand, this does no permission test.
	 */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = executor != null && executor.onCommand(sender, this, label, args);
		// plugin.yml gives no usage, so it stays at the default, "/" and the command
		if (!success) sender.sendMessage("/" + label);
		return success;
	}
}
