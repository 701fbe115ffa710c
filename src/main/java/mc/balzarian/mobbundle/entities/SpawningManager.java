package mc.balzarian.mobbundle.entities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.balzarian.mobbundle.MobBundle;

import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public final class SpawningManager {
	
	
	
	private static final Set<LivingEntity> STACKED = new HashSet<>();
	
	private static BukkitTask task;
	
	
	
	public static void initialize() {
		run();
	}
	
	
	public static LivingEntity newEntity(final LivingEntity entity, final int stackSize) {
		return newEntity(entity, stackSize, false);
	} // newEntity
	
	
	public static LivingEntity newEntity(final LivingEntity entity, final int stackSize, final boolean copyCharge) {
		final LivingEntity newEntity = (LivingEntity)entity.getWorld().spawnEntity(entity.getLocation(), entity.getType());
		
		// copy type-specific attributes.
		if(entity instanceof Slime)
			((Slime)newEntity).setSize(((Slime)entity).getSize());
		else if(entity instanceof Sheep)
			((Sheep)newEntity).setColor(((Sheep)entity).getColor());
		else if(entity instanceof Creeper && copyCharge)
			((Creeper)newEntity).setPowered(((Creeper)entity).isPowered());
		
		// baby.
		if(entity instanceof Ageable) {
			if(((Ageable)entity).isAdult())
				((Ageable)newEntity).setAdult();
			else
				((Ageable)newEntity).setBaby();
		} // if baby.
		
		// set the stack size.
		EntityManager.setStack(newEntity, stackSize);
		
		return newEntity;
	} // newEntity
	
	
	public static void addAsNew(final LivingEntity entity) {
		// we recognize this entity as "new", as in it isn't just reloaded
		// into the world. therefore we register it with a set as to
		// not increase the stack size.
		STACKED.add(entity);
	} // addAsNew
	
	
	private static void run() {
		// clear task.
		if(task != null && !task.isCancelled())
			task.cancel();
		
		// check if timer is toggled.
		if(!ConfigManager.timer_toggle || !ConfigManager.stacking_toggle)
			return;
		
		// create new task.
		task = new BukkitRunnable() { List<LivingEntity> entities = new ArrayList<>();
			
				  
			@Override
			public void run() {
				entities.clear();
				
				/* * * * * * * *  RUN MOB STACKING  * * * * * * * */
				
				// load entities into list.
				for(final World world : ConfigManager.WORLDS) {
					for(final LivingEntity entity : world.getLivingEntities()) {
						
						// check if entity is registered as previously stacked entity.
						if(STACKED.contains(entity))
							continue;
						
						// check if entity is valid.
						if(!EntityManager.isValid(entity))
							continue;
						
						// add entity.
						entities.add(entity);
						
					} // for entity.
				} // for world.
				
				
				// join entities together.
				EntityManager.joinStack(entities);
				
				// clear the "exception" list.
				STACKED.clear();
				
			} // run
		} // Bukkitrunnable.
		.runTaskTimer(MobBundle.instance(), 50, ConfigManager.timer_time);
		
		
	} // run
	
	
	
} // SpawningManager
