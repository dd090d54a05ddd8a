/*
 * Draws a ring of FLAME particles at a portal's entry point, stepping the angle by π/12 (15
 * degrees) around a full circle.
 */
package oq.bannerportals.managers;

import oq.bannerportals.BannerPortal;
import oq.bannerportals.BannerPortals;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.util.Vector;

public class ParticleManager {

	BannerPortals pl;
	
	public ParticleManager(BannerPortals pl) {
		this.pl=pl;
	}
	
	public void spawnPlayerParticles(BannerPortal portal) {
		for(double alpha = 0.0;alpha<2*Math.PI;alpha+=Math.PI/12) {
			Vector offset;
			// Wall portals get a radius-1 ring, rotated 90 degrees about the horizontal axis
			// perpendicular to the facing so it stands upright. Floor portals get a flat 0.8 ring
			// lowered by 0.9.
			if(portal.wall) {
				offset = new Vector(Math.cos(alpha), 0, Math.sin(alpha)).multiply(1);
				//rotate the ring upright so it faces out of the wall
				Vector cross = portal.direction.clone().crossProduct(new Vector(0,1,0));
				offset.rotateAroundNonUnitAxis(cross, Math.PI/2);
			}else {
				offset = new Vector(Math.cos(alpha), 0, Math.sin(alpha)).multiply(0.8).subtract(new Vector(0,0.9,0));
			}
			// The ring is centred half a block out from `enterpoint` along the portal direction.
			Location ringParticle = portal.enterpoint.clone().add(portal.direction.clone().multiply(0.5)).add(offset);
			// A count of 0 with zero speed spawns one motionless particle exactly at the point.
			ringParticle.getWorld().spawnParticle(Particle.FLAME, ringParticle, 0, 0.0, 0.0, 0.0, 0.0);
		}
	}
}
