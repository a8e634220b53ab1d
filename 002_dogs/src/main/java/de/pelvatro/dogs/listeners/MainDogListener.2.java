package de.pelvatro.dogs.listeners;

import org.bukkit.event.Listener;

public class MainDogListener implements Listener {

}
