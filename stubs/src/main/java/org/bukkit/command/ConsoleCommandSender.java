// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
