// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;

public class StandInWolf extends StandInLiving implements Wolf {

	private boolean tamed, sitting;
	private AnimalTamer owner;
	private LivingEntity target;

	StandInWolf(StandInWorld world, Location location) {
		super(world, EntityType.WOLF, location, 8);
	}

	public AnimalTamer getOwner() {
		return owner;
	}

	public boolean isSitting() {
		return sitting;
	}

	@Override
	public String describe() {
		return super.describe() + (tamed && owner != null ? " tamed by " + ((CommandSender) owner).getName() : "") + (sitting ? " sitting" : "")
				+ (target != null ? " target " + target : "");
	}

	@Override
	public boolean isTamed() {
		return tamed;
	}

	@Override
	public void setTamed(boolean tame) {
		tamed = tame;
	}

	@Override
	public void setOwner(AnimalTamer tamer) {
		// Spigot also tames the wolf when given a non-null owner and untames it when given null,
		// but this stub only stores the owner.
		owner = tamer;
	}

	@Override
	public void setSitting(boolean sitting) {
		this.sitting = sitting;
	}

	/** Fires EntityTargetLivingEntityEvent; a listener that cancels it leaves the old target */
	@Override
	public void setTarget(LivingEntity target) {
		EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(this, target);
		world.server.callEvent(event);
		if (!event.isCancelled()) this.target = target;
	}

	@Override
	public LivingEntity getTarget() {
		return target;
	}
}
