package de.pelvatro.dogs.listeners;

import org.bukkit.event.Listener;

// Bukkit event listener.
public class MainDogListener implements Listener {
}
